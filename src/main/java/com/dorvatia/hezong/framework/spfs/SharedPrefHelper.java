/*
 * Lazily created singleton that wraps the soft_config preferences file and stores longitude and
 * latitude as strings. Writes use apply, so they are saved asynchronously, but the next get sees
 * them at once.
 */
package com.dorvatia.hezong.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvatia.hezong.application.SoftApplication;

/**
 * 应用的SharedPreferences
 */
public class SharedPrefHelper {

    private static SharedPrefHelper helper;
    private SharedPreferences sp;

    /**
     * SoftApplication.softApplication must already be set when getInstance is first called.
     */
    private SharedPrefHelper() {
        sp = SoftApplication.softApplication.getSharedPreferences("soft_config", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefHelper getInstance() {
        if (helper == null) {
            helper = new SharedPrefHelper();
        }
        return helper;
    }

    public void setLongitude(String longitude) {
        sp.edit().putString("longitude", longitude).apply();
    }

    public void setLatitude(String latitude) {
        sp.edit().putString("latitude", latitude).apply();
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public String getLongitude() {
        return sp.getString("longitude", "");
    }

    public String getLatitude() {
        return sp.getString("latitude", "");
    }
}
