/*
 * Keeps the largest bottom edge seen in onLayout and treats a layout shorter than that as the soft
 * keyboard being open, clearing keyboardOpen once the bottom returns to the maximum.
 */
package com.dorvatia.hezong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根据布局高度变化判断软键盘是否弹出的ViewGroup
 */
public class KeyboardLayout extends RelativeLayout {

	private static final String TAG = KeyboardLayout.class.getSimpleName();

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context) {
		super(context);
	}

	private int maxHeight;
	private boolean initialized;
	private OnKeyboardListener listener;
	private boolean keyboardOpen;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!initialized) {
			initialized = true;
			// The first layout sets the baseline height.
			maxHeight = b;
			if (listener != null) {

			}
		} else {
			// Later layouts can only raise the baseline, never lower it.
			maxHeight = maxHeight < b ? b : maxHeight;
		}
		// For example, with a maximum of 1920 a layout at 1200 sets keyboardOpen, and a later one
		// back at 1920 clears it.
		if (initialized && maxHeight > b) {
			keyboardOpen = true;
		}
		if (initialized && keyboardOpen && maxHeight == b) {
			keyboardOpen = false;
		}
	}

	public interface OnKeyboardListener {
	}
}
