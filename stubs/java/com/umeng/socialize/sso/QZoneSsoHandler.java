/** Stand-in for the Umeng social SDK: QQ zone handler (plain). */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(5652);
    }
}
