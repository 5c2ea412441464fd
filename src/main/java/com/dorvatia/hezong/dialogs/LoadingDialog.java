/*
 * A loading dialog that shows a frame animation and a label, and closes itself after a timeout.
 * Each showDialog variant inflates the layout, finds the views, starts the animation and queues a
 * delayed message on handler. If that message arrives while the dialog is still showing, the
 * dialog is dismissed and the optional toast text appears. onDismiss is registered as the dialog's
 * own dismiss listener: it cancels the given client's requests and removes the pending timeout
 * message.
 */
package com.dorvatia.hezong.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.THandler;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.utils.Utils;
import com.loopj.android.http.AsyncHttpClient;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

    private CallBackInterface callBackInterface;
    private TextView tv_loading;
    private ImageView iv_loading;
    private AnimationDrawable anim;
    private Context mContext;
    private String toast;
    /**
     * Used when sendMsg receives a null or non-positive timeout.
     */
    private long DEFAULT_TIMEOUT = 30 * 1000L;
    /**
     * The timeout message code; onDismiss removes messages by this same code, so the two must
     * match.
     */
    private static final int MSG_WHAT = 170;
    private AsyncHttpClient client;

    // Closes the dialog once the timeout message arrives
    private THandler handler = new THandler() {
        @Override
        public void handleMessage(Message msg) {
            // If the dialog is no longer showing, the message does nothing.
            if (isShowing()) {
                dismiss();
                if (anim != null && anim.isRunning()) {
                    anim.stop();
                }
                if (!TextUtils.isEmpty(toast)) {
                    Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                }
            }

            super.handleMessage(msg);
        }
    };

    /**
     * With a client, dismissing the dialog also cancels that client's requests for this context.
     */
    public LoadingDialog(Context context, AsyncHttpClient client) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.client = client;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        this.mContext = context;
    }


    public void showDialog() {
        setContentView(R.layout.dialog_loading);
        getWindow().setWindowAnimations(R.style.load_anim);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        // Must run after tv_loading is found, because sendMsg writes the label.
        sendMsg(mContext.getString(R.string.loading), null, mContext.getString(R.string.loading_fail));
        // The cast means the context passed to the constructor must be an Activity.
        Utils.statusBarColor(R.color.theme_blue, this, (Activity) mContext);
        setOnDismissListener(this);
        showAnimaction();
        show();
    }

    public void showDialog(String text) {
        setContentView(R.layout.dialog_loading);
        getWindow().setWindowAnimations(R.style.load_anim);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        sendMsg(text, null, mContext.getString(R.string.loading_fail));
        Utils.statusBarColor(R.color.theme_blue, this, (Activity) mContext);
        setOnDismissListener(this);
        showAnimaction();
        show();
    }

    /**
     * A null or non-positive time falls back to 30 seconds. A non-empty toast is shown only when
     * the timeout closes the dialog.
     */
    public void showDialog(String cancelText, Long time, String toast) {
        setContentView(R.layout.dialog_loading);
        getWindow().setWindowAnimations(R.style.load_anim);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        Utils.statusBarColor(R.color.theme_blue, this, (Activity) mContext);
        setOnDismissListener(this);

        showAnimaction();
        sendMsg(cancelText, time, toast);
        show();
    }

    /**
     * Example: cancelText "Saving", time 5000L and toast "Timed out" label the dialog Saving and
     * close it after 5 seconds with that toast. An empty cancelText falls back to the loading
     * string.
     */
    private void sendMsg(String cancelText, Long time, String toast) {
        this.toast = toast;
        if (TextUtils.isEmpty(cancelText)) {
            tv_loading.setText(mContext.getString(R.string.loading));
        } else {
            tv_loading.setText(cancelText);
        }
        if (time == null || time <= 0) {
            time = DEFAULT_TIMEOUT;
        }
        handler.sendEmptyMessageDelayed(MSG_WHAT, time);
    }

    private void showAnimaction() {
        // A fresh drawable is fetched on every show and replaces the earlier reference in anim.
        anim = (AnimationDrawable) mContext.getResources().getDrawable(
                R.drawable.loading_frame);
        iv_loading.setImageDrawable(anim);
        anim.start();
    }

    @Override
    public void dismiss() {
        if (anim != null && anim.isRunning()) {
            anim.stop();
        }
        // Any exception from closing the window is printed and swallowed, so callers, the timeout
        // handler included, never see it.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (client != null) {
            // Passing true lets requests tied to mContext be interrupted even while they are
            // already running.
            client.cancelRequests(mContext, true);
        }
        if (callBackInterface != null) {
            callBackInterface.operation(true);
        }
        // Without this, a timeout queued for this show could fire during a later show and close it
        // early.
        handler.removeMessages(MSG_WHAT);
    }
}
