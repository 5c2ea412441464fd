/*
 * Hides the soft keyboard for the given edit fields, and converts dp to pixels using the display
 * density.
 */
package com.dorvatia.hezong.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 通用工具类
 */
public class Utils {

    /**
     * 隐藏软键盘
     */
    public static void hidenSoftInput(Context context, EditText... editTexts) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || editTexts == null) {
            return;
        }
        for (EditText editText : editTexts) {
            if (editText != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value: 11 dp at density 1.5 gives 16.5
        // + 0.5 = 17 px. The cast truncates toward zero, so negative values round differently.
        return (int) (dpValue * scale + 0.5f);
    }
}
