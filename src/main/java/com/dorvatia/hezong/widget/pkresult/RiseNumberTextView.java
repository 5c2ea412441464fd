/*
 * Animates a number in three chained steps: the text counts up from 0 to a middle value, the view
 * pulses in scale, then the text counts on to the final value. setup supplies both numbers and
 * enables the animation, and animateRise runs it once. A listener given to setOnRiseEndListener is
 * called when the whole sequence ends.
 */
package com.dorvatia.hezong.widget.pkresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RiseNumberTextView extends TextView {
    private int startValue;
    private int midValue;
    private int endValue;

    private int started = 0;
    private long duration = 1000;
    /**
     * Only 1, set by setup, lets animateRise run; the starting value of 2 leaves it inert.
     */
    private int mode = 2;
    private boolean enabled = true;
    RiseEndListener listener = null;

    public interface RiseEndListener {
        void onRiseEnd();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static final int[] digitLimits = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    private ValueAnimator createCountAnimator(int start, int end) {
        // Each frame writes the current int as a plain decimal string, so 42 shows as "42".
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //设置数字变化
                setText(animation.getAnimatedValue().toString());
            }
        });
        return animator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置
     *
     * @param endValue 最终显示的数字
     * @param midValue 缩放动画前显示的数字
     * @return 当前控件
     */
    public final RiseNumberTextView setup(int endValue, int midValue) {
        this.mode = 1;
        this.startValue = 0;
        this.endValue = endValue;
        this.midValue = midValue;

        return this;
    }

    // animator
    public final void animateRise() {
        // started is set before the mode check and never reset here, so only the first call can
        // animate, and a call made before setup uses that call up.
        if (!(started == 1)) {
            started = 1;
            if (mode == 1) {
                // Scale Animator
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 2, 1f);
                // Both axes share the keyframes 0.5, 2, 1, so the number jumps to half size,
                // swells to double and settles at normal size.
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 2, 1f);
                ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(RiseNumberTextView.this, pvhX, pvhY);

                AnimatorSet countSet = new AnimatorSet();

                // 持续时间
                countSet.setDuration(1000);
                // The 1000 ms set duration applies to each of the three children, so setup(80, 50)
                // counts from 0 to 50 in one second, pulses for one second, then counts from 50 to
                // 80, about three seconds in all.
                countSet.playSequentially(createCountAnimator(startValue, midValue), scaleAnim, createCountAnimator(midValue, endValue));
                countSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The listener is read only when the set ends, so it can still be
                        // registered after animateRise has started.
                        if (listener != null) {
                            listener.onRiseEnd();
                        }
                    }
                });

                countSet.start();
            }
        }
    }

    public final void setOnRiseEndListener(RiseEndListener riseEndListener) {
        listener = riseEndListener;
    }
}
