/** Stand-in for the Umeng social SDK: WeChat (friend or Moments) handler (plain). */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;
    private String title;
    private String targetUrl;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(5653);
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }
}
