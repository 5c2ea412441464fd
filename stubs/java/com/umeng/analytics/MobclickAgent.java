/** Stand-in for the Umeng analytics SDK (MobclickAgent): plain, records and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
