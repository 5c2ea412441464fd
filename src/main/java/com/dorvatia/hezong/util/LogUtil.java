/*
 * Sends messages to android.util.Log at the level given by an Android Log priority constant,
 * attaching a throwable when one is supplied. The two shorter overloads call the four-argument
 * method with a null throwable, and the one-argument form uses the default tag at INFO level. A
 * constant flag turns all output on or off.
 */
package com.dorvatia.hezong.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "callback";// 默认的TAG标记
    /**
     * While this constant is false, every overload returns before logging anything, because all of
     * them go through the four-argument method.
     */
    private static final boolean isLog = true;// true为输出，false为不输出

    /**
     * The logType should be one of the Log priority constants, such as Log.DEBUG (3) or Log.ERROR
     * (6), and it picks both the method and the level.
     */
    public static void log(String tag, int logType, String msg, Throwable tr) {

        if (isLog == false) {// 如果不让打印log直接返回
            return;
        }
        switch (logType) {
            case Log.DEBUG:
                if (tr == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                break;
            case Log.INFO:
                if (tr == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                break;
            case Log.WARN:
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;
            case Log.ERROR:
                if (tr == null) {
                    Log.e(tag, msg, tr);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;
            case Log.VERBOSE:
                if (tr == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                break;
            // Any other priority, such as Log.ASSERT (7), matches no case and is dropped without
            // output.
            default:
                break;
        }

    }

    public static void log(String tag, int logType, String msg) {
        log(tag, logType, msg, null);
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, Log.INFO, msg, null);
    }
}
