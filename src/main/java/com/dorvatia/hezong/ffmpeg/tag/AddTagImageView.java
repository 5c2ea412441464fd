/*
 * Layout holding one reusable round "+" marker, 30 dp square, which addLayout moves to a touch
 * point by rebuilding its margins. init builds the marker once; every addLayout call removes and
 * re-adds it, so only one marker is ever shown.
 */
package com.dorvatia.hezong.ffmpeg.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 添加标签时在触点显示的“+”标记
 */
public class AddTagImageView extends RelativeLayout {

	private TextView addView;
	private int size;

	public AddTagImageView(Context context) {
		super(context);
		init(context);
	}

	public AddTagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AddTagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 30 dp converted to pixels for this display, e.g. 90 px at density 3.
		size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
				context.getResources().getDisplayMetrics());
		addView = new TextView(context);
		addView.setText("+");
		addView.setTextColor(Color.WHITE);
		addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		addView.setGravity(Gravity.CENTER);
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.OVAL);
		bg.setColor(0x99000000);
		bg.setStroke(2, Color.WHITE);
		addView.setBackgroundDrawable(bg);
	}

	/**
	 * 在 (x, y) 处显示“+”，中心对准触点
	 */
	public void addLayout(int x, int y) {
		removeAllViews();
		LayoutParams params = new LayoutParams(size, size);
		// Centres the marker on the point, clamped at 0: with size 90, a touch at (30, 200) gives
		// margins (0, 155).
		params.leftMargin = Math.max(0, x - size / 2);
		params.topMargin = Math.max(0, y - size / 2);
		addView(addView, params);
	}
}
