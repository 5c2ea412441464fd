/*
 * Returns the current display width in pixels, taken from the context's resource display metrics.
 */
package com.dorvatia.hezong.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class DensityUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
