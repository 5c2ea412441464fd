package com.dorvatia.hezong.wxapi;

/**
 * 第三方登录（/User/third_login/）应答的状态
 */
public class ThirdUserBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
