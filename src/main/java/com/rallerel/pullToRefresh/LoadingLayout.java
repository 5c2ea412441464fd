package com.rallerel.pullToRefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;

/**
 * 头部/尾部加载视图（代码构建）：左边一个图标，右边主文字与“最近更新”副文字。
 * 拉动时图标按拉动比例旋转，刷新时持续旋转。图标设为 null 时不显示。
 */
class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView mImage;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private final RotateAnimation mRotateAnimation;

	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;
	/** 当前显示的是哪条文字：拉动/松开/刷新中 */
	private int mShown;

	LoadingLayout(Context context, boolean header) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int size = (int) (24 * context.getResources().getDisplayMetrics().density + 0.5f);

		mImage = new ImageView(context);
		mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		LayoutParams imageParams = new LayoutParams(size, size);
		imageParams.rightMargin = size / 2;
		addView(mImage, imageParams);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		int color = context.getResources().getColor(R.color.ptr_text);
		mLabel = new TextView(context);
		mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mLabel.setTextColor(color);
		texts.addView(mLabel);
		mSubLabel = new TextView(context);
		mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		mSubLabel.setTextColor(color);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mSubLabel);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setInterpolator(new LinearInterpolator());
		mRotateAnimation.setDuration(1000);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);

		mPullLabel = context.getString(header ? R.string.ptr_pull_down_label : R.string.ptr_pull_up_label);
		mReleaseLabel = context.getString(header ? R.string.ptr_release_label : R.string.ptr_release_load_label);
		mRefreshingLabel = context.getString(header ? R.string.ptr_refreshing_label : R.string.ptr_loading_label);
		setLoadingDrawable(context.getResources().getDrawable(android.R.drawable.ic_popup_sync));
		reset();
	}

	/** 拉动比例（1 为刚好到刷新位置） */
	void onPull(float scale) {
		mImage.setRotation(scale * 180f);
	}

	void pullToRefresh() {
		show(0);
	}

	void releaseToRefresh() {
		show(1);
	}

	void refreshing() {
		show(2);
		mImage.setRotation(0);
		mImage.startAnimation(mRotateAnimation);
	}

	void reset() {
		show(0);
		mImage.clearAnimation();
		mImage.setRotation(0);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		show(mShown);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		show(mShown);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		show(mShown);
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		mLabel.setTypeface(tf);
		mSubLabel.setTypeface(tf);
	}

	@Override
	public void setLoadingDrawable(Drawable imageDrawable) {
		mImage.setImageDrawable(imageDrawable);
		mImage.setVisibility(imageDrawable == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	/** 0 拉动文字，1 松开文字，2 刷新中文字 */
	private void show(int which) {
		mShown = which;
		mLabel.setText(which == 0 ? mPullLabel : which == 1 ? mReleaseLabel : mRefreshingLabel);
	}
}
