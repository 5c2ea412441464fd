/** Stand-in for the Umeng social SDK: stored authorizations. Sign-in never succeeds, so none is stored. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    private OauthHelper() {
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return false;
    }

    public static void remove(Context context, SHARE_MEDIA platform) {
    }
}
