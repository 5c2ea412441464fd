/*
 * Static helpers for connectivity checks, progress and error dialogs, a waiting dialog shown or
 * dismissed through its host Activity, and Qiniu upload setup. Both network methods read the
 * active NetworkInfo and treat a missing service or a disconnected network as no network. The two
 * upload helpers share the server_url string resource: one uploads to its authority, the other
 * builds download links from its full value.
 */
package com.dorvatia.hezong.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.dorvatia.hezong.R;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * 网络状态和直播间等待框的工具方法
 */
public class Util {
    /**
     * Return codes of getNetWorkType; 3G also covers every mobile subtype that is listed as
     * neither 2G nor LTE.
     */
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_2G = 2;
    public static final int NETTYPE_3G = 3;
    public static final int NETTYPE_4G = 4;

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络类型：0 无网络，1 wifi，2/3/4 移动网络 2G/3G/4G
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return NETTYPE_NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
            return NETTYPE_WIFI;
        // Only reached for non-wifi connections: EDGE gives 2, LTE gives 4, and any unknown or
        // newer subtype falls to the default 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETTYPE_4G;
            default:
                return NETTYPE_3G;
        }
    }

    /**
     * 不可取消的等待框，文字为 strRes
     */
    public static ProgressDialog newProgressDialog(Context context, int strRes) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(strRes));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 只有确定按钮的错误提示框
     */
    public static AlertDialog newErrorDialog(Context context, int strRes) {
        // The same string resource serves as both title and message; the OK button has no listener
        // and only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(strRes)
                .setMessage(strRes)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /**
     * 通过 Activity 的 showDialog/dismissDialog 显示或关闭编号为 dialogId 的等待框
     */
    @SuppressWarnings("deprecation")
    public static void switchWaitingDialog(Context context, Dialog waitingDialog, int dialogId, boolean isToShow) {
        // Non-Activity contexts are ignored because showDialog and dismissDialog exist only on
        // Activity.
        if (!(context instanceof Activity))
            return;
        Activity activity = (Activity) context;
        if (isToShow) {
            // Shows only when the dialog is absent or hidden, so repeated calls don't stack show
            // requests.
            if (waitingDialog == null || !waitingDialog.isShowing())
                activity.showDialog(dialogId);
        } else if (waitingDialog != null && waitingDialog.isShowing()) {
            try {
                activity.dismissDialog(dialogId);
            } catch (IllegalArgumentException e) {
                waitingDialog.dismiss();
            }
        }
    }

    /**
     * 七牛上传: 上传到设置 server_url 的主机
     */
    public static UploadManager newUploadManager(Context context) {
        String host = Uri.parse(context.getString(R.string.server_url)).getAuthority();
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host})).useHttps(false).build());
    }

    /**
     * 七牛上传后文件的地址
     */
    public static String uploadedFileUrl(Context context, String key) {
        // The key is appended unencoded, so it must already be valid inside a query string.
        return context.getString(R.string.server_url) + "/qiniu/file?key=" + key;
    }
}
