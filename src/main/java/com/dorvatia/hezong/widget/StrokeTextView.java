/*
 * Draws outlined text by rendering the same text twice in onDraw: first in the stroke color with a
 * 5-pixel FILL_AND_STROKE paint, then in the fill color with stroke width 0 on top. TextView draws
 * with its internal current text color, so before each pass applyTextColor sets that color through
 * reflection as well as the paint color.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvatia.hezong.R;

import java.lang.reflect.Field;

/**
 * Custom text view with stroke feature
 */
public class StrokeTextView extends TextView {
	int fillColor;
	int strokeColor;
	/**
	 * The view's own paint, fetched at construction and changed in place on every onDraw.
	 */
	TextPaint textPaint = getPaint();

	private boolean strokeEnabled = true;

	public StrokeTextView(Context context, int strokeColor, int fillColor) {
		super(context);
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	public StrokeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
		// Attribute 1 is the fill color and attribute 0 the stroke color. Each defaults to
		// 0xffffff, which has alpha 0 and so draws transparent.
		fillColor = ta.getColor(1, 0xffffff);
		strokeColor = ta.getColor(0, 0xffffff);
	}

	public StrokeTextView(Context context, AttributeSet attrs, int defStyle, int strokeColor, int fillColor) {
		super(context, attrs, defStyle);
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeEnabled) {
			applyTextColor(strokeColor);
			textPaint.setStrokeWidth(5);
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			super.onDraw(canvas);

			applyTextColor(fillColor);
			textPaint.setStrokeWidth(0);
			textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		}

		// This pass draws the fill over the outline; when stroking is off it is the only pass.
		super.onDraw(canvas);
	}

	private void applyTextColor(int color) {
		// hack to modify internal text color
		try {
			Field field = TextView.class.getDeclaredField("mCurTextColor");
			field.setAccessible(true);
			field.set(this, color);
			field.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
		}catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		textPaint.setColor(color);
	}
}
