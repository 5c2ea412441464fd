/*
 * Converts dp to pixels and reads the display size in pixels.
 */
package com.dorvatia.hezong.ffmpeg.takepic;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtil {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: 5 dp at density 2.75 is 13.75, giving
		// 14.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽高(像素)
	 */
	public static Point getScreenMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	/**
	 * 屏幕高宽比
	 */
	public static float getScreenRate(Context context) {
		Point p = getScreenMetrics(context);
		// Height over width, e.g. 1920 / 1080 is about 1.78 in portrait.
		return (float) p.y / (float) p.x;
	}
}
