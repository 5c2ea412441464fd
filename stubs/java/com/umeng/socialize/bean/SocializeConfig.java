/**
 * Stand-in for the Umeng social SDK: a controller's settings. Keeps the SSO handlers so that
 * getSsoHandler(requestCode) hands back the one set for that code; the rest is plain.
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;

public class SocializeConfig {

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
    private final EnumSet<SHARE_MEDIA> removed = EnumSet.noneOf(SHARE_MEDIA.class);
    private String sinaCallbackUrl;
    private boolean showToast = true;

    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            ssoHandlers.put(handler.requestCode, handler);
        }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setSinaCallbackUrl(String url) {
        sinaCallbackUrl = url;
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA p : platforms) {
            removed.add(p);
        }
    }

    public void closeToast() {
        showToast = false;
    }
}
