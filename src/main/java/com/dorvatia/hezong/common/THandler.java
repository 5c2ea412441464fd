/*
 * A Handler bound to the main looper, so messages sent to any instance are always handled on the
 * UI thread.
 */
package com.dorvatia.hezong.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程 Handler，子类重写 handleMessage 并调用 super
 */
public class THandler extends Handler {

    public THandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
