/*
 * A RecyclerView with the two standard constructors and no added behavior, so it can be built from
 * code or inflated from XML.
 */
package com.dorvatia.hezong.recording;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 横向的封面帧列表
 */
public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context) {
		super(context);
	}

	public MyRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
