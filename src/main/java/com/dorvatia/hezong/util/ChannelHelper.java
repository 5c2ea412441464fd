/*
 * Reads the UMENG_CHANNEL meta-data value from the app's own application entry. It returns an
 * empty string when the package, the meta-data bundle or the key is missing.
 */
package com.dorvatia.hezong.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道名：读 AndroidManifest 中 application 的 meta-data "UMENG_CHANNEL"
 */
public class ChannelHelper {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                // valueOf also handles values that are not strings, such as a numeric meta-data
                // value, which arrives as an Integer.
                return channel == null ? "" : String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
