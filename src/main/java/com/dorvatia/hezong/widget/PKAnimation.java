/*
 * Banner announcing waiting PK requests. bindMember loads the member's avatar and sets the text
 * with the nickname and waiting count. playAnimation makes the content visible, then runs a
 * horizontal slide in followed, after a 2000 ms delay, by a slide out.
 */
package com.dorvatia.hezong.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.utils.AnimationHelper;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * PK挑战的消息提醒动画
 */
public class PKAnimation extends FrameLayout {
	private Context context;
	private View rootView;
	private CircularImage avatarView;
	private TextView contentText;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private FXMemberInfo memberInfo;
	private int count = 0;

	public PKAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PKAnimation(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		// Inflating into this with the default attach returns this, so rootView is this view
		// itself and setting it GONE hides the whole banner.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_pk_animation, this);
		avatarView = (CircularImage) rootView.findViewById(R.id.iv_portrait);
		rootView.setVisibility(View.GONE);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
	}

	/**
	 * 播放进入屏幕并在2秒后移出的动画.
	 */
	public final void playAnimation() {
		rootView.setVisibility(View.VISIBLE);
		// The entry animator runs first, and the next one waits for it because the set plays them
		// in sequence.
		ObjectAnimator animEnter = AnimationHelper.slideX(this, 1000, 0, 300);
		// Its start delay counts from the end of animEnter, so the banner stays for 2000 ms before
		// moving again.
		ObjectAnimator animWait = AnimationHelper.slideX(this, 0, 1500, 600);
		animWait.setStartDelay(2000);
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(animEnter, animWait);
		set.start();
	}

	public final void bindMember(FXMemberInfo info, int countsToWaitingPK) {
		memberInfo = info;
		String portraitUrl = memberInfo.getUser_avatar();
		// With a null avatar URL no load starts, and the image from the last bind stays.
		if (portraitUrl != null) {
			imageLoader.displayImage(portraitUrl, avatarView, Global.getPortraitOption());// 加载头像
		}
		// Text reads nickname, " 等", the count, then "人想要跟你进行PK".
		contentText.setText(info.getUser_nickname() + " 等" + countsToWaitingPK + "人想要跟你进行PK");
	}

}
