/*
 * Gathers helpers for building loopj request params from a map, starting an activity with a slide
 * transition, hiding the keyboard, sizing views from screen dimensions, writing a debug file and
 * tinting a dialog's status bar. The getParam methods all go through sized, which edits the view's
 * existing params object when there is one.
 */
package com.dorvatia.hezong.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Util;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * B 代的通用工具方法
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * 把参数表转成 loopj 的 RequestParams
     */
    public static RequestParams addRequestParams(HashMap<String, String> params, String url) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            // Each entry is copied as a key and value; a null map gives empty params. The log line
            // shows the URL followed by the parameters.
            for (String key : params.keySet())
                requestParams.put(key, params.get(key));
        }
        Log.i(TAG, "request: " + url + "?" + requestParams.toString());
        return requestParams;
    }

    /**
     * 当前是否有可用网络（与 Util.isNetworkAvailable 相同）
     */
    public static boolean netWorkAvaliable(Context context) {
        return Util.isNetworkAvailable(context);
    }

    /**
     * 启动 intent，新界面从右侧进入；isFinish 为 true 时关闭当前界面
     */
    public static void toLeftAnim(Context context, Intent intent, boolean isFinish) {
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // The transition has to follow startActivity at once to apply to it. With a context
            // that is not an Activity, the intent starts without the transition and nothing is
            // finished.
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            if (isFinish)
                activity.finish();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hidenSoftInput(Activity activity, View... views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;
        for (View view : views) {
            if (view != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static ViewGroup.LayoutParams sized(View view, int width, int height) {
        // Reusing the view's own params keeps their subclass and margins. Editing them in place
        // does not trigger a new layout by itself; passing the result to setLayoutParams does.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * 宽为屏宽的 wRatio 倍，高为宽的 hRatio 倍
     */
    public static ViewGroup.LayoutParams getParamR(View view, int screenWidth, double wRatio, double hRatio) {
        int width = (int) (screenWidth * wRatio);
        // With screen width 1080, wRatio 0.5 and hRatio 0.75, the width is 540 and the height 405;
        // each product is truncated.
        return sized(view, width, (int) (width * hRatio));
    }

    /**
     * 宽为屏宽，高为屏宽的 ratio 倍
     */
    public static ViewGroup.LayoutParams getParamRW(View view, int screenWidth, double ratio) {
        // A ratio of 0.5625 on 1080 gives 607.5, which is truncated to 607.
        return sized(view, screenWidth, (int) (screenWidth * ratio));
    }

    /**
     * 宽为屏宽，高为屏高的一半
     */
    public static ViewGroup.LayoutParams getParamL2(View view, int screenWidth, int screenHeight) {
        return sized(view, screenWidth, screenHeight / 2);
    }

    /**
     * 把文字写入缓存目录下的日志文件（调试用）
     */
    public static void saveFile(String msg) {
        if (msg == null)
            return;
        // On Android, java.io.tmpdir points into the app's cache directory. Because append is
        // false, each call replaces the previous contents.
        File file = new File(System.getProperty("java.io.tmpdir"), "hezong_response.txt");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            out.write(msg.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // The stream is closed whether or not the write failed, and any failure to
                    // close is ignored.
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 对话框显示时，状态栏染成 colorRes
     */
    public static void statusBarColor(int colorRes, Dialog dialog, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        Window window = dialog.getWindow();
        if (window == null)
            return;
        // This flag has to be set for the window to draw the status bar colour that follows. The
        // colour id is resolved through the activity's resources.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
