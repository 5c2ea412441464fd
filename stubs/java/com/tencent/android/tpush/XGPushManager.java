/** Stand-in for the Tencent XG push SDK: plain, registers nowhere and receives no pushes. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
    }
}
