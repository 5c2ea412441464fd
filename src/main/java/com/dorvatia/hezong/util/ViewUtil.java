/*
 * Provides a click-debounce check shared by all callers, plus thin show and hide wrappers around
 * the input method service.
 */
package com.dorvatia.hezong.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 视图工具：防连点、软键盘的显示和隐藏
 */
public class ViewUtil {

    /**
     * Starting at -1000 keeps the first call from counting as fast, because uptime is never
     * negative.
     */
    private static long lastClickTime = -1000;

    /** 距上一次调用不足 500 毫秒时返回 true */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < 500;
        // The time is stored even when a click counts as fast, and all callers share this field.
        // Taps 300 ms apart therefore keep returning true, whichever button they hit.
        lastClickTime = now;
        return fast;
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
