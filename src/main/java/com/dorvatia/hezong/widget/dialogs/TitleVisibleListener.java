/*
 * Reveals GiftShopDialog's title when the animation it listens to starts. It reverses the
 * INVISIBLE state that LogoSetupListener gives the title.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TitleVisibleListener extends AnimatorListenerAdapter {
	final GiftShopDialog dialog;

	TitleVisibleListener(final GiftShopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		dialog.idTitle.setVisibility(View.VISIBLE);
	}
}
