/*
 * Contract for feeding MotionEvents to a detector, querying its scaling or dragging state, and
 * setting its listener.
 */
package com.dorvatia.hezong.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

}
