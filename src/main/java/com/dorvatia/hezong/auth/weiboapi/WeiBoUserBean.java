/*
 * Holds the users/show reply fields that login reads. The fields are private and have no setters
 * or constructor, so only reflection-based parsing that matches these exact field names can fill
 * them.
 */
package com.dorvatia.hezong.auth.weiboapi;

/**
 * 微博 users/show 应答中登录用到的字段
 */
public class WeiBoUserBean {
    private String idstr;
    private String screen_name;
    private String name;
    private String gender;
    private String profile_image_url;

    public String getIdstr() {
        return idstr;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }
}
