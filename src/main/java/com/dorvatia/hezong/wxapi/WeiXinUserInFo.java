package com.dorvatia.hezong.wxapi;

/**
 * 微信 sns/userinfo 的应答
 */
public class WeiXinUserInFo {
    private String nickname;
    private String sex;
    private String headimgurl;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
