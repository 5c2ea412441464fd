/**
 * Stand-in for the Umeng social SDK: base of the platform handlers. Plain: no platform client is
 * started, so authorizeCallBack has nothing to finish.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /** The request code this handler's sign-in screen would answer with. */
    public final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * This is empty here, while the SDK registers the handler with its config.
     */
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
