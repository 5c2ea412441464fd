/*
 * Configures the Umeng social SDK for a given activity and fills in the share content for one
 * item. The constructor runs onCreate, which registers WeChat, WeChat Moments, Sina and QZone and
 * then removes Renren and Douban. go2Share then sets the text, the image and the WeChat and
 * Moments content on the static controller, which all instances share. Opening the share board is
 * left to the caller through that public controller.
 */
package com.dorvatia.hezong.share;

import android.app.Activity;
import android.widget.EditText;

import com.dorvatia.hezong.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 友盟分享
 *
 */
public class ShareUtils  {

	/**
	 * Static, so all instances and callers share one controller; initShare and initData reassign
	 * it from the same descriptor.
	 */
	public static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share"); 
	private SocializeListeners.SnsPostListener mSnsPostListener;
	private Activity mContext;
	/**
	 * Tracks whether the share board is on screen; the board listener set in initData sets it in
	 * onShow and clears it in onDismiss.
	 */
	private boolean isShow;
	private EditText content_et;
	
	/**
	 * The activity is stored before onCreate runs because the platform handlers it builds take it
	 * as their context.
	 */
	public ShareUtils(Activity mContext){
		this.mContext = mContext;
		onCreate();
		
	}

	private static UMSocialService getShareController() {
		return mController;
	}
	
	protected void onCreate() {
		
		initShare();
		// Runs after initShare so it applies to the controller that initShare just fetched.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
	}

	/**
	 * 获取平台授权
	 */
	public void initShare() {
		// Fetches the controller again under the same descriptor before any platform is added;
		// Sina is configured on this controller, while the WeChat and QZone handlers register
		// themselves with the SDK.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		initWeiXin();// 微信授权
		initWeiXinPY();//微信朋友圈
		initSina();// 新浪
		initQZone();// qq空间
	}

	/**
	 * 获取平台授权
	 */
	private void initData() {
			// Unlike initShare, this path takes its text from content_et and its image from the
			// launcher icon, tracks the board showing and hiding, and registers QQ instead of
			// Sina.
			mController = UMServiceFactory.getUMSocialService("com.umeng.share");
			
			// 设置分享内容
			mController.setShareContent(content_et.getText().toString());
			// 设置分享图片
			mController.setShareMedia(new UMImage(mContext,R.drawable.ic_launcher));
			mController.setShareBoardListener(new SocializeListeners.UMShareBoardListener() {
				@Override
				public void onShow() {
					isShow = true;
				}

				@Override
				public void onDismiss() {
					isShow = false;
				}
			});

			initWeiXin();// 微信授权
			initWeiXinPY();//微信朋友圈
			initQQ();// qq授权
			initQZone();// qq空间

	}

	/**
	 * 微信授权
	 */
	private void initWeiXin() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appId, appSecret);
		// Gives WeChat chat posts a default title and target URL at the handler level.
		wxHandler.setTitle("title!");
		wxHandler.setTargetUrl("http://weixin.qq.com/");

		wxHandler.addToSocialSDK();
	}

	/**
	 * 微信朋友圈
	 */
	private void initWeiXinPY() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		 //支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,appId,appSecret);
		wxCircleHandler.setTitle("title!");
		wxCircleHandler.setTargetUrl("http://weixin.qq.com/");
        // Same setup as initWeiXin but switched to Moments, so it registers as a separate target.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
	}
	
	/**
	 * QQ授权
	 */
	private void initQQ() {
	

		String appId = "YOUR_QQ_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";
		//添加QQ支持, 并且设置QQ分享内容的target url
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext,appId , appSecret);
        // Registers QQ, then builds QQ-specific content with text from content_et and the launcher
        // icon as its image.
        qqSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        //设置分享文字
        qqShareContent.setShareContent(content_et.getText().toString());
        //设置分享title
        qqShareContent.setTitle("title!");
        //设置分享图片
        qqShareContent.setShareImage(new UMImage(mContext,R.drawable.ic_launcher));
        //设置点击分享内容的跳转链接
        qqShareContent.setTargetUrl("http://www.qq.com/");
        mController.setShareMedia(qqShareContent);
	}
	
	/**
	 * 对qq空间进行授权
	 */
	private void initQZone() {
		String appId = "YOUR_QQ_APP_ID";
		String appSecret = "YOUR_QQ_APP_KEY";

		// 添加QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, appId, appSecret);
		// QZone uses the same QQ id and key as initQQ.
		qZoneSsoHandler.addToSocialSDK();		
	}

	/**
	 * 新浪微博授权
	 */
	private void initSina() {
		// 设置新浪SSO handler

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// Sina posts go through SSO with this redirect URL.
		mController.getConfig().setSinaCallbackUrl("http://open.weibo.com/apps/");
	}
	
	

	

	/**
	 * 开始分享 
	 * @param title
	 * @param share_url
	 * @param photo_url
	 */
	public void go2Share(String title, String share_url,String photo_url) {
		//设置分享内容
		String share_string="分享:"+title+share_url;
		// The text joins the prefix, title and URL with no separator: title "Daily" and share_url
		// "x/1" give "分享:Dailyx/1".
		mController.setShareContent(share_string);
		//设置分享图片, 参数2为图片的url地址
		mController.setShareMedia(new UMImage(mContext,photo_url));
		// Renren and Douban are removed here as well, as in onCreate.
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
	    //设置分享文字
	    weixinContent.setShareContent(share_string);
	    //设置分享内容跳转URL
	    weixinContent.setTargetUrl(share_url);
	    // WeChat chat gets the same text, with share_url as its jump target, stored as its own
	    // media alongside the generic text and image.
	    mController.setShareMedia(weixinContent);		
	    
	    //设置朋友圈分享的内容
	    CircleShareContent circleMedia = new CircleShareContent();
	    // Moments gets the same text and target; this method only sets content and does not open
	    // the share board.
	    circleMedia.setShareContent(share_string);
	    //设置朋友圈点击分享内容的跳转地址
	    circleMedia.setTargetUrl(share_url);
	    //设置朋友圈分享内容
	    mController.setShareMedia(circleMedia);
	}

	
}
