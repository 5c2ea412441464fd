/** Stand-in for the Umeng social SDK: the platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    RENREN, DOUBAN, QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
