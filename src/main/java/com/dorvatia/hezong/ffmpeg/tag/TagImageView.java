/*
 * Makes every added tag draggable within this view and tappable, and remembers where the last
 * added or dropped tag sits. Positions are kept as margins inside this view but reported by
 * getLocation relative to the window's content area. The location is refreshed when a tag is added
 * and whenever a drag ends.
 */
package com.dorvatia.hezong.ffmpeg.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;

/**
 * 编辑用的标签层：标签可拖动，getLocation 给出最后一个标签松手时的位置
 * （"upX"/"upY"，相对窗口内容区左上角）
 */
public class TagImageView extends ShowTagView {

	private float upX;
	private float upY;
	/**
	 * Finger movement below this system slop distance counts as a tap, not a drag.
	 */
	private int touchSlop;

	public TagImageView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TagImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public TagImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void addTextTag(String content, String url, int x, int y) {
		super.addTextTag(content, url, x, y);
		// The newest tag is taken as the last entry of tagViewList.
		View tagView = tagViewList.get(tagViewList.size() - 1);
		LayoutParams params = (LayoutParams) tagView.getLayoutParams();
		updateLocation(params.leftMargin, params.topMargin);
		tagView.setOnTouchListener(new DragListener());
	}

	/** 记录标签位置，换算为相对内容区的坐标 */
	private void updateLocation(int left, int top) {
		int[] self = new int[2];
		getLocationInWindow(self);
		int[] content = new int[2];
		View root = getRootView().findViewById(android.R.id.content);
		if (root != null) {
			root.getLocationInWindow(content);
		}
		// Turns a margin in this view into content-area coordinates: view at window (0, 300),
		// content at (0, 75) and margin (40, 20) give upX 40 and upY 245.
		upX = left + self[0] - content[0];
		upY = top + self[1] - content[1];
	}

	/**
	 * 最后一个标签松手时的位置，键为 "upX"、"upY"
	 */
	public HashMap<String, Float> getLocation() {
		HashMap<String, Float> map = new HashMap<String, Float>();
		map.put("upX", upX);
		map.put("upY", upY);
		return map;
	}

	/** 拖动标签；几乎没移动时当作点击 */
	private class DragListener implements OnTouchListener {
		private float downX, downY;
		private int startLeft, startTop;
		private boolean moved;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			LayoutParams params = (LayoutParams) v.getLayoutParams();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					startLeft = params.leftMargin;
					startTop = params.topMargin;
					moved = false;
					return true;
				case MotionEvent.ACTION_MOVE:
					float dx = event.getRawX() - downX;
					float dy = event.getRawY() - downY;
					// Until the finger passes the slop on either axis the tag stays put; once
					// moved is set, small jitter no longer ends the drag.
					if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
						return true;
					}
					moved = true;
					int maxLeft = Math.max(0, getWidth() - v.getWidth());
					int maxTop = Math.max(0, getHeight() - v.getHeight());
					// Start margin plus finger offset, kept between 0 and the space left in this
					// view, so the tag always stays fully inside.
					params.leftMargin = Math.min(maxLeft, Math.max(0, startLeft + (int) dx));
					params.topMargin = Math.min(maxTop, Math.max(0, startTop + (int) dy));
					v.setLayoutParams(params);
					return true;
				case MotionEvent.ACTION_UP:
					updateLocation(params.leftMargin, params.topMargin);
					if (!moved) {
						v.performClick();
					}
					return true;
				default:
					return true;
			}
		}
	}
}
