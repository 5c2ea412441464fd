/*
 * Shares a link to a chat page through WeChat or Weibo. wxShare checks that the WeChat client is
 * installed and recent enough, then registers the app, and wechatShare sends a webpage message
 * built from the url field, a title and a logo thumbnail. wbShare checks for the Weibo client,
 * starts SSO authorization, registers the app and records the client's API level;
 * AuthListener.onComplete then calls shareToWeiBo, which sends a similar webpage message. Both
 * paths read the shared url field, so setShareUrl has to run before sharing or the base path
 * without a chat id is sent.
 */
package com.dorvatia.hezong.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.utils.Utils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 点击分享事件
 *
 */
public class ShareManager {
	/**
	 * Set by wbShare and read again in AuthListener.onComplete, so it reflects the last wbShare
	 * check.
	 */
	private boolean isInstalledWeibo;
	private Context mContext;
	/**
	 * Read from StarApplication when the object is built; every WeChat call goes through it.
	 */
	IWXAPI api = StarApplication.api;
	/**
	 * Base path with no chat id; setShareUrl replaces it.
	 */
	String url = "http://share.example/Share/android/chat_id/";
	/**
	 * Written by wbShare and compared in shareToWeiBo; it stays 0 until wbShare reaches the
	 * installed branch.
	 */
	private int supportApiLevel;
	private IWeiboShareAPI mWeiboShareAPI;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;
	private SsoHandler mSsoHandler;
	public ShareManager() {
	}

	/**
	 * Only this constructor sets the Weibo objects; wbShare dereferences them, so Weibo sharing
	 * needs a manager built here.
	 */
	public ShareManager(Context context, AuthInfo authinfo, SsoHandler ssos, IWeiboShareAPI wpi) {
		mContext = context;
		mAuthInfo = authinfo;
		mSsoHandler = ssos;
		mWeiboShareAPI = wpi;
	}

	/**
	 * Enough for wxShare only; mWeiboShareAPI and mSsoHandler stay null.
	 */
	public ShareManager(Context context) {
		super();
		mContext = context;
	}

	/**
	 * 微信分享
	 * 
	 * @param flag
	 *            (0:分享到微信好友，1:分享到微信朋友圈)
	 */
	public void wxShare(int flag) {
		// Installation is checked before the API level, so a missing client only shows the install
		// message.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(mContext, R.string.weixin_anzhuang, Toast.LENGTH_SHORT).show();
		} else if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
			Toast.makeText(mContext, R.string.weixin_update, Toast.LENGTH_SHORT).show();
		} else {
			// Registration happens on each share, just before the request is sent.
			api.registerApp("YOUR_WECHAT_APP_ID");
			wechatShare(flag);
		}
	}

	private void wechatShare(int flag) {
		WXWebpageObject webpage = new WXWebpageObject();
		//设置分享的url，注意前面一定要加上      http://
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);//把多媒体数据包装
		msg.title = mContext.getResources().getString(R.string.sharetitle);
		Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_80);
		//设置分享的小图标
		msg.setThumbImage(thumb);

		//下面是发送请求
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current milliseconds serve as the request id, so two requests in the same millisecond
		// share an id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Scene comes straight from the caller: 0 for a friend chat, 1 for moments, as in the
		// javadoc above.
		req.scene = flag;
		boolean result = api.sendReq(req);
		Log.i("lcs", "看看结果是什么？" + result);
	}

	/**
	 * URL-encodes the id and adds a trailing slash, e.g. id "42" gives ".../chat_id/42/"; the
	 * result is stored so both share paths send it.
	 */
	public String setShareUrl(String id) {
		url = "http://share.example/Share/android/chat_id/" + StringUtils.toURLEncoded(id) + "/";
		return url;
	}

	/**
	 * 开始微博分享
	 */
	public void wbShare() {
		//mWeiboShareAPI.isWeiboAppInstalled() 这是检测是否安装了微博客户端
		isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		if (!isInstalledWeibo) {
			Toast.makeText(mContext, "您没有安装微博客户端，还不能分享", Toast.LENGTH_SHORT).show();
		} else {
			// Nothing is sent here; the message is built and sent in AuthListener.onComplete once
			// authorization completes.
			mSsoHandler.authorize(new AuthListener());
			mWeiboShareAPI.registerApp();
			// mContext is cast to Activity and to IWeiboHandler.Response, so the context passed in
			// must be both.
			mWeiboShareAPI.handleWeiboResponse(((Activity) mContext).getIntent(), (IWeiboHandler.Response) mContext);
			supportApiLevel = mWeiboShareAPI.getWeiboAppSupportAPI();
		}
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);

			// Sharing needs a valid session and the installed flag that wbShare saved.
			if (mAccessToken.isSessionValid()) {
				if (isInstalledWeibo) {
					shareToWeiBo();
				} else {
					Toast.makeText(mContext, "您没有安装微博客户端，还不能分享！", Toast.LENGTH_SHORT).show();
				}
			} else {
				// An invalid session is only printed, with no message to the user.
				System.out.println("认证失败");
			}
		}

		@Override
		public void onCancel() {
			Toast.makeText(mContext, "取消", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends only when the client reports share support and the level recorded by wbShare is at
	 * least 10351; below that level it returns without sending or showing anything.
	 */
	private void shareToWeiBo() {
		//检测微博客户端是否支持分享
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
			//然后再判断是否支持分享多媒体消息。
			if (supportApiLevel >= 10351) {
				WeiboMessage weiboMessage = new WeiboMessage();
				WebpageObject ob = new WebpageObject();

				// A fresh GUID identifies each shared object.
				ob.identify = Utility.generateGUID();
				ob.title = mContext.getResources().getString(R.string.sharetitle);
				// The description reuses the title string.
				ob.description = mContext.getResources().getString(R.string.sharetitle);
				Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_80);
				//多媒体（网页）消息缩略图。
				ob.setThumbImage(thumb);
				//网页的url地址。
				ob.actionUrl = url;
				ob.defaultText = "默认文本！！";
				//多媒体数据对象
				weiboMessage.mediaObject = ob;
				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;
				// sendRequest takes mContext as an Activity, the same cast as in wbShare.
				boolean result = mWeiboShareAPI.sendRequest((Activity) mContext, request);
				Log.i("lcs", "result:" + result);
			}
		} else {
			Toast.makeText(mContext, "手机版本还不能支持微博分享", Toast.LENGTH_SHORT).show();
		}
	}

	//旧版分享方式，当前未被调用
	private void shareToWeiBo2() {
		if (!Utils.netWorkAvaliable(mContext)) {
			Toast.makeText(mContext, R.string.net_work_disable, Toast.LENGTH_SHORT).show();
		} else {
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_80);
			AppClient appClient = new AppClient();
		}
	}
}
