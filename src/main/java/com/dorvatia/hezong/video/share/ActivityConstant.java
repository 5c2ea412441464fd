/*
 * Groups the QQ and WeChat app ID, key and secret strings as compile-time constants, which Java
 * inlines into callers, so classes using them must be recompiled after a change.
 */
package com.dorvatia.hezong.video.share;

public class ActivityConstant {
	//QQ分享
	public static final String APP_ID_QQ = "YOUR_QQ_APP_ID";
	public static final String APP_KEY_QQ = "YOUR_QQ_APP_KEY";//申请QQ登录的AppKey
	
	//微信分享
	public static final String APP_ID_WEI_XIN = "YOUR_WEIXIN_APP_ID";//申请wx登录的AppID
	public static final String APP_SECRET_WEI_XIN = "YOUR_WEIXIN_APP_SECRET";//申请WX登录的AppSecret
	
	
	
}
