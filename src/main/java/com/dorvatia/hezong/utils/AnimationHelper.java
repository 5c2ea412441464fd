/*
 * Builds property animators that slide a view along an axis, pulse its scale, or fade it in and
 * out, and chains several of them into one AnimatorSet.
 */
package com.dorvatia.hezong.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 礼物和PK提示用的属性动画。除 blink 外都只构建不启动。
 */
public class AnimationHelper {

    /** 水平滑动 translationX: from → to */
    public static ObjectAnimator slideX(View view, float from, float to, long duration) {
        return ObjectAnimator.ofFloat(view, "translationX", from, to).setDuration(duration);
    }

    /** 垂直滑动 translationY: from → to，延迟 delay 毫秒开始 */
    public static ObjectAnimator slideY(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        animator.setStartDelay(delay);
        return animator;
    }

    /** 放大后缩回，再重复 count 次（每次重复触发 onAnimationRepeat） */
    public static ObjectAnimator repeat(View view, int count) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1.0f)).setDuration(300);
        // Repeats come on top of the first pass: count 2 gives three 300 ms passes (900 ms in
        // all), each restarting at scale 1.5.
        animator.setRepeatCount(count);
        return animator;
    }

    /** 显示并闪烁三次 */
    public static void blink(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // Five repeats in reverse mode make six 200 ms passes, 1.2 s in all, alternating between
        // alpha 0 and alpha 1.
        animator.setRepeatCount(5);
        animator.start();
    }

    /**
     * 把几段动画连成一组：按参数顺序一段接一段播放（各段的 startDelay 计在前一段结束之后）。
     * 返回的组未启动。
     */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet set = new AnimatorSet();
        // With a 300 ms slideX followed by a 200 ms slideY delayed 100 ms, the set runs for 600
        // ms.
        set.playSequentially(animators);
        return set;
    }
}
