/*
 * TextView that always reports itself focused, so marquee scrolling runs without real focus.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字控件,始终视为获得焦点以使文字循环滚动.
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Always answers true, whatever the actual focus state.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
