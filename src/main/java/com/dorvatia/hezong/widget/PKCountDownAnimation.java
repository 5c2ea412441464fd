/*
 * PK countdown overlay. start shows the number text and counts from 10 to 1, each number scaling
 * up for 1000 ms, and each animation's end calls showCount with one less until the count reaches
 * zero, when the text is cleared and the view hidden. showWarning instead shows the warning icon
 * scaling for 2300 ms, then brings the number text back. The numbers use a font loaded from
 * assets.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;

/**
 * PK倒计时动画效果的视图
 */
public class PKCountDownAnimation extends LinearLayout {
	private Context context;
	private View rootView;
	private TextView timeText;
	private ImageView warnIcon;

	public PKCountDownAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PKCountDownAnimation(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating into this returns this, so rootView is this view, and hiding it hides
		// everything.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_pk_countdown, this);
		timeText = (TextView) rootView.findViewById(R.id.tv_time);
		warnIcon = (ImageView) rootView.findViewById(R.id.tv_warn);
		// Typeface is read from the app's assets at fonts/Bauhaus93.TTF each time a view is built.
		Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Bauhaus93.TTF");
		timeText.setTypeface(type);
		rootView.setVisibility(View.GONE);
	}

	/**
	 * 开始倒计时
	 */
	public final void start() {
		timeText.setVisibility(View.VISIBLE);
		warnIcon.setVisibility(View.GONE);
		rootView.setVisibility(View.VISIBLE);
		// Starts from 10, so ten steps of 1000 ms take about ten seconds.
		showCount(10);
	}

	/**
	 * 递归调用,从n秒显示到1秒
	 * 
	 * @param countSec 起始秒数
	 */
	final void showCount(final int countSec) {
		// 播放动画
		ScaleAnimation sAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		// Each step lasts one second, and the next step starts only from this animation's end
		// callback.
		sAnimation.setDuration(1000);
		timeText.setText(String.valueOf(countSec));
		sAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				// For countSec 1, c is 0, so the else branch clears the text and hides the view
				// instead of recursing.
				int c = countSec - 1;
				if (c > 0) {
					showCount(c);
				} else {
					// 完成倒计时后,清空本界面
					timeText.setText("");
					// Hiding the root ends the countdown display.
					rootView.setVisibility(View.GONE);
				}
			}
		});
		timeText.startAnimation(sAnimation);
	}

	/**
	 * 2.3秒的PK警告提示动画
	 */
	public final void showWarning() {
		// The number text is hidden while the warning icon shows.
		timeText.setVisibility(View.GONE);
		warnIcon.setVisibility(View.VISIBLE);
		rootView.setVisibility(View.VISIBLE);
		ScaleAnimation sAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
		sAnimation.setDuration(2300);

		sAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public final void onAnimationStart(Animation animation) {
			}

			@Override
			public final void onAnimationRepeat(Animation animation) {
			}

			@Override
			public final void onAnimationEnd(Animation animation) {
				warnIcon.setVisibility(View.GONE);
				// After the warning, the view stays visible with the number text shown again,
				// which may be empty if a countdown already finished.
				rootView.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.VISIBLE);
			}
		});
		warnIcon.startAnimation(sAnimation);
	}

}
