/*
 * A single gift notification. bindGift fills nickname, gift icon, avatar (loaded by ImageLoader),
 * signature and count, and decides from star and giftCount whether the light effect plays, storing
 * that in hasLight. playAnimation then builds an AnimatorSet, without starting it, that brings in
 * the person row and the gift, counts the "x N" text up, and moves the layout away. bindGift has
 * to run first, because the gift animator reads hasLight when it ends. The animating flag goes
 * true when the person animator starts and false when the whole set ends, and isAnimating reports
 * it.
 */
package com.dorvatia.hezong.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.utils.AnimationHelper;
import com.dorvatia.hezong.model.GiftSendModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于礼物动画效果的小部件,可代表一个礼物动画效果.
 * 
 */
public class GiftFrameLayout extends FrameLayout {

	boolean hasLight = false; // 是否带有闪光灯光效果
	RelativeLayout personLayout;
	ImageView giftImage;
	ImageView lightImage;
	ImageView lightImage2; // 闪光灯背景光照2

	ImageView avatarImage; // 用户头像
	StrokeTextView numText; // 显示"xN"字样文字的控件
	TextView nicknameText; // 用户昵称
	TextView signText; // 用户签名

	/**
	 * Copied from the gift in bindGift; playAnimation counts up to its own count argument instead.
	 */
	int giftCount; // 礼物数量
	int showCount; // 显示在界面上“xN"中的N

	List<GiftFrameLayout> pendingViews = new ArrayList<GiftFrameLayout>();

	private LayoutInflater inflater;
	private Context context;
	/**
	 * True from the start of the person animator until the returned set ends.
	 */
	boolean animating = false;
	private final ImageLoader imageLoader;// 图片加载器

	public GiftFrameLayout(Context context) {
		this(context, null);
	}

	public GiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflated without attaching, then added by addView below, so the children are looked up
		// on the inflated view.
		View view = inflater.inflate(R.layout.animation, this, false);
		personLayout = (RelativeLayout) view.findViewById(R.id.animation_person_rl);
		giftImage = (ImageView) view.findViewById(R.id.animation_gift);
		lightImage = (ImageView) view.findViewById(R.id.animation_light);
		lightImage2 = (ImageView) view.findViewById(R.id.animation_light2);

		numText = (StrokeTextView) view.findViewById(R.id.animation_num);
		avatarImage = (ImageView) view.findViewById(R.id.gift_userheader_iv);
		nicknameText = (TextView) view.findViewById(R.id.gift_usernickname_tv);
		signText = (TextView) view.findViewById(R.id.gift_usersign_tv);
		addView(view);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 往控件中传入礼物数据。
	 */
	public final void bindGift(GiftSendModel gift) {
		// Lights chosen here are only assigned drawables; the blinking starts later in
		// playAnimation.
		String nickname = gift.nickname;
		nicknameText.setText(nickname);// 用户名
		int giftImageRes = gift.giftRes;
		giftImage.setBackgroundResource(giftImageRes);// 礼物图标
		giftCount = gift.giftCount;
		String avatarUrl = gift.userAvatarRes;
		imageLoader.displayImage(avatarUrl, avatarImage);// 用户头像
		String sig = gift.sig;
		signText.setText(sig);// 用户个性签名

		// 根据礼物星级决定是否显示闪光灯动画效果
		if (gift.star < 5) {
			// Star below 5 clears the first light image; execution then falls to the end, where
			// hasLight becomes false.
			lightImage.setImageDrawable(null);
		} else if (gift.star >= 5 && gift.star < 66 && gift.giftCount >= 10) {
			// Star 5 to 65 with at least 10 gifts: gift id "2" gets light_anim and any other id
			// gets light_star_anim.
			if (gift.gift_id.equals("2")) {
				lightImage.setImageDrawable(getResources().getDrawable(R.drawable.light_anim));
			} else {
				lightImage.setImageDrawable(getResources().getDrawable(R.drawable.light_star_anim));
			}
			hasLight = true;
			return;
		} else if (gift.star >= 66 && gift.star < 888 && gift.giftCount >= 5) {
			// Star 66 to 887 needs only 5 gifts; for example star 70 with 5 gifts lights up, while
			// star 70 with 3 gifts matches no branch and ends with hasLight false.
			lightImage.setImageDrawable(getResources().getDrawable(R.drawable.light_star_anim));
			hasLight = true;
			return;
		} else if (gift.star >= 888) {
			// Only star 888 and above sets the second light image; the other branches leave its
			// drawable unchanged.
			lightImage.setImageDrawable(getResources().getDrawable(R.drawable.light_star_anim));
			lightImage2.setImageDrawable(getResources().getDrawable(R.drawable.light_lightbg_anim));
			hasLight = true;
			return;
		}

		// Reached when no light branch returned early, including star 5 to 887 with too few gifts,
		// in which case lightImage keeps whatever drawable it already had.
		hasLight = false;
	}

	/**
	 * 构建礼物动画,"xN"中的N从1递增到<code>count</code>
	 */
	public final AnimatorSet playAnimation(int count) {
		// Everything but the person row starts hidden, and the listeners below reveal each part as
		// its animator runs.
		giftImage.setVisibility(View.INVISIBLE);
		lightImage.setVisibility(View.INVISIBLE);
		lightImage2.setVisibility(View.INVISIBLE);
		numText.setVisibility(View.INVISIBLE);

		// Reset on every build so a reused layout counts from 1 again.
		showCount = 1;
		// Start listener of the person animator makes the whole layout visible and opaque, since
		// animHide leaves it invisible after an earlier run.
		ObjectAnimator animAnchor = AnimationHelper.slideX(personLayout, -1000, 0, 400);
		animAnchor.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				setVisibility(View.VISIBLE);
				setAlpha(1);
				animating = true;
				numText.setText("x 1");
			}
		});

		// The gift image is shown when its slide starts; when it ends, the lights blink if
		// hasLight and the count text appears.
		ObjectAnimator animGift = AnimationHelper.slideX(giftImage, -1000, 0, 400);
		animGift.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				giftImage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (hasLight) {
					AnimationHelper.blink(lightImage);
					AnimationHelper.blink(lightImage2);
				}
				numText.setVisibility(View.VISIBLE);
			}
		});
		// Passed count - 1, and each repeat callback adds one, so for count 3 two repeats take the
		// text from x 1 to x 3.
		ObjectAnimator animRepeat = AnimationHelper.repeat(numText, count - 1);
		animRepeat.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationRepeat(Animator animation) {
				showCount++;
				numText.setText("x " + showCount);
			}
		});
		// When this animator ends, the layout is made invisible.
		ObjectAnimator animHide = AnimationHelper.slideY(this, 0, -100, 300, 400);
		animHide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(View.INVISIBLE);
			}
		});
		// A second vertical animator on this layout, combined with the others in the set.
		ObjectAnimator animOut = AnimationHelper.slideY(this, 100, 0, 20, 0);
		// All five animators go into one set, whose end listener is the only place animating is
		// cleared.
		AnimatorSet set = AnimationHelper.playTogether(animAnchor, animGift, animRepeat, animHide, animOut);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public final void onAnimationEnd(Animator animation) {
				animating = false;
			}
		});
		// Returned unstarted, so the caller must start the set.
		return set;
	}

	public final boolean isAnimating() {
		return animating;
	}
}
