/**
 * Stand-in for the Umeng auto-update SDK: plain. It never finds an update, so no dialog is shown
 * and the dialog listener is never called.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static boolean updateOnlyWifi = true;
    private static UmengDialogButtonListener dialogListener;

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void update(Context context) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }
}
