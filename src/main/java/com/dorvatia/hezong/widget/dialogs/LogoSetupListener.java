/*
 * Sets up the logo animation on GiftShopDialog at its start. It shows the user logo container and
 * sets the title and both host and guest logos to INVISIBLE, which keeps their layout space,
 * unlike GONE.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LogoSetupListener extends AnimatorListenerAdapter {
  final GiftShopDialog dialog;

  LogoSetupListener(final GiftShopDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    dialog.userLogoLl.setVisibility(View.VISIBLE);
    dialog.idTitle.setVisibility(View.INVISIBLE);
    dialog.userHostLogo.setVisibility(View.INVISIBLE);
    dialog.userGuestLogo.setVisibility(View.INVISIBLE);
  }
}
