/*
 * Plays a frame sequence on an ImageView. The constructor shows the layout and posts step, which
 * sets one frame and reposts itself every frameMs milliseconds.
 */
package com.dorvatia.hezong.popupwindow;

import android.app.Activity;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 序列帧动画: 创建后立即开始, 每 frameMs 毫秒换一帧, 放完最后一帧后隐藏所在的布局.
 */
public class SceneAnimation {

	private final ImageView imageView;
	private final int[] frames;
	private final int frameMs;
	private final Activity activity;
	private final FrameLayout layout;
	private final Handler handler = new Handler();
	private int index;

	public SceneAnimation(ImageView imageView, int[] frames, int frameMs, Activity activity, FrameLayout layout) {
		this.imageView = imageView;
		this.frames = frames;
		this.frameMs = frameMs;
		this.activity = activity;
		this.layout = layout;
		layout.setVisibility(FrameLayout.VISIBLE);
		handler.post(step);
	}

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Stops the chain once the activity is finishing, so no frame is set on a closing
			// screen.
			if (activity.isFinishing()) {
				return;
			}
			if (index < frames.length) {
				imageView.setImageResource(frames[index++]);
				handler.postDelayed(this, frameMs);
			} else {
				// After the last frame the image is cleared and nothing is reposted, which ends
				// the chain. For example, 3 frames at 100 ms show at 0, 100 and 200 ms and clear
				// at about 300 ms.
				imageView.setImageDrawable(null);
			}
		}
	};
}
