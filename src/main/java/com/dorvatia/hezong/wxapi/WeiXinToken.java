package com.dorvatia.hezong.wxapi;

/**
 * 微信 sns/oauth2/access_token 的应答
 */
public class WeiXinToken {
    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }
}
