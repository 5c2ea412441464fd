package com.dorvatia.hezong.wxapi;

/**
 * 微信 sns/auth（校验 access_token）的应答，errmsg 为 "ok" 时有效
 */
public class WeiXinVerify {
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
