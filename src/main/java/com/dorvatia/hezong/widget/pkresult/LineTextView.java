/*
 * Grows a bar's width from 0 to a target pixel width by rewriting its layout params on each
 * animation frame. setup stores the target and switches the view into the animating mode, and
 * animateWidth then runs the animation, only once.
 */
package com.dorvatia.hezong.widget.pkresult;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Pk结果页的条形组件，宽度以动画方式变化
 */
public class LineTextView extends TextView {
    private int startValue;
    private int endValue;
    private int offset;

    private int started = 0;
    private long duration = 1000;
    private int mode = 2;
    private boolean enabled = true;
    private LineTextListener listener = null;
    float ratio;

    public interface LineTextListener {
    }

    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    static final int[] digitLimits = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    /**
     * 设置
     *
     * @param endValue 动画结束时的宽度
     * @param ratio    比例
     * @return 当前控件
     */
    public final LineTextView setup(int endValue, float ratio) {
        // Mode 1 is the only mode animateWidth acts on; the field starts at 2, so without this
        // call nothing animates.
        this.mode = 1;
        this.startValue = 0;
        this.endValue = endValue;
        offset = 0;
        this.ratio = ratio;
        return this;
    }

    // animator
    public final void animateWidth() {
        // The flag is set before the mode check and is never cleared here, so a call made before
        // setup uses up the only run.
        if (!(started == 1)) {
            started = 1;
            if (mode == 1) {
                AnimatorSet countSet = new AnimatorSet();
                // The set's 2000 ms duration is applied to this child, so setup(300, 0.6f) grows
                // the width from 0 to 300 px over two seconds.
                ValueAnimator animator1 = ValueAnimator.ofInt(startValue, endValue);
                // 持续时间
                countSet.setDuration(2000);

                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int width = (Integer) animation.getAnimatedValue();
                        // The view must already have layout params from its parent; passing them
                        // back through setLayoutParams requests a layout so the new width shows.
                        getLayoutParams().width = width;
                        setLayoutParams(getLayoutParams());
                    }
                });

                countSet.playSequentially(animator1);
                countSet.start();
            }
        }
    }
}
