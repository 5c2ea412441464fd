/*
 * Closes out the user-logo animation on GiftShopDialog. When the animation ends, it collapses the
 * logo container to GONE, clears the logo's view animation, then calls resetLogoState and
 * showGiftPanel in that order.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LogoHideListener extends AnimatorListenerAdapter {
  final GiftShopDialog dialog;

  LogoHideListener(final GiftShopDialog dialog) {
    super();
    this.dialog = dialog;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    dialog.userLogoLl.setVisibility(View.GONE);
    dialog.userLogo.clearAnimation();
    dialog.resetLogoState();
    dialog.showGiftPanel();
  }
}
