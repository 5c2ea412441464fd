/** Stand-in for the Umeng social SDK's logger: writes to android.util.Log while LOG is on. */
package com.umeng.socialize.utils;

public class Log {

    public static boolean LOG = false;

    private Log() {
    }

    public static void i(String tag, String msg) {
        if (LOG) {
            android.util.Log.i(tag, msg);
        }
    }
}
