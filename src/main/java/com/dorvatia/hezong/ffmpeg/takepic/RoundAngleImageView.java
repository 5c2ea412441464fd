/*
 * An ImageView that clips its drawing to a rounded rectangle with a 5 dp corner radius.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片(相册入口的缩略图)
 */
public class RoundAngleImageView extends ImageView {

	private final Path mClipPath = new Path();
	private final RectF mRect = new RectF();

	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is rebuilt every draw from the current size, so it follows layout changes,
		// while the fields are reused to avoid allocating in onDraw.
		float radius = DisplayUtil.dip2px(getContext(), 5);
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
