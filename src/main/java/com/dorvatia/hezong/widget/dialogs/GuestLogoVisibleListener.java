/*
 * Animator listener for GiftShopDialog. When its animation starts, it sets the guest logo to
 * VISIBLE, so the logo appears as it begins to animate after LogoSetupListener hid it.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GuestLogoVisibleListener extends AnimatorListenerAdapter {
  final GiftShopDialog dialog;

  GuestLogoVisibleListener(final GiftShopDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    super.onAnimationStart(animator);
    dialog.userGuestLogo.setVisibility(View.VISIBLE);
  }
}
