/*
 * Each addHeart call adds a small heart ImageView at the bottom centre and plays a 300ms pop-in
 * (alpha and scale from 0.2 to 1), then a 3s path animation. The view is removed when the sequence
 * ends. The path runs from the bottom centre to a random x at the top, with two random control
 * points given to BezierEvaluator. mWidth and mHeight are captured in onMeasure and read each time
 * an animation is built.
 */
package com.dorvatia.hezong.view.periscopelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvatia.hezong.R;

import java.util.Random;

/**
 * 点赞的心：每次 addHeart() 从底部中间放出一颗心，沿贝塞尔曲线（BezierEvaluator）向上飘并淡出
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final long DURATION = 3000;

    private final Random random = new Random();
    private int mWidth;
    private int mHeight;
    /**
     * Heart size of 30dp in pixels, used for its LayoutParams and to keep the start and end points
     * inside the layout.
     */
    private int dWidth;
    private int dHeight;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        dWidth = (int) (30 * density);
        dHeight = (int) (30 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.heart_praise);
        LayoutParams lp = new LayoutParams(dWidth, dHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(heart, lp);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(getEnterAnimator(heart), getBezierAnimator(heart));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view at the end keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }

    private AnimatorSet getEnterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(300);
        return enter;
    }

    private ValueAnimator getBezierAnimator(final View target) {
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        // The start is the heart's top-left at the bottom centre: a 400x800 layout with 90px
        // hearts starts at (155, 710). The end is a random x in [0, 310) at y 0.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,
                new PointF((mWidth - dWidth) / 2f, mHeight - dHeight),
                new PointF(random.nextInt(Math.max(1, mWidth - dWidth)), 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                target.setX(point.x);
                target.setY(point.y);
                // Alpha falls from 1 to 0 along the path as the animated fraction goes from 0 to
                // 1.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(DURATION);
        return animator;
    }

    /** 控制点：scale 为 1 时在下半部分，为 2 时在上半部分 */
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        // Math.max(1, ...) keeps nextInt's bound positive before the layout is measured or when it
        // is under 100px. Example: a height of 800 gives y in 0..699, and dividing by 2 gives
        // 0..349.
        pointF.x = random.nextInt(Math.max(1, mWidth - 100));
        pointF.y = random.nextInt(Math.max(1, mHeight - 100)) / scale;
        return pointF;
    }
}
