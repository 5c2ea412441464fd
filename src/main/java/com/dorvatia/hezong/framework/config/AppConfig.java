/*
 * Builds an AppInfo from the server_url string resource and the package's own version name and
 * code. If the package lookup throws, the error is printed and the version fields keep their
 * defaults, null and 0.
 */
package com.dorvatia.hezong.framework.config;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorvatia.hezong.R;

/**
 * 读取应用配置
 */
public class AppConfig {

    public static AppInfo getAppConfigInfo(Context context) {
        AppInfo appInfo = new AppInfo();
        appInfo.serverUrl = context.getString(R.string.server_url);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appInfo.versionName = info.versionName;
            appInfo.versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }
}
