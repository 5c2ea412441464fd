/*
 * Shows its image clipped to a circle inscribed in the padded content area; onDraw clips the
 * canvas before ImageView paints. The constructors choose CENTER_CROP as the default scale type,
 * and the clip path is the only state kept between draws.
 */
package com.dorvatia.hezong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁成视图内切圆显示。
 * 其余用法与 ImageView 相同（任意 ScaleType；xml 未指定时默认 CENTER_CROP）。
 */
public class CircularImage extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Reused on every draw and reset first, so onDraw allocates no new Path.
     */
    private final Path mClipPath = new Path();

    public CircularImage(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // CENTER_CROP applies only when the layout gives no android:scaleType; an explicit XML
        // value wins.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        // The radius is half the shorter side, so a 100x60 content area gets a 30px circle centred
        // in it.
        mClipPath.addCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f,
                Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
