/*
 * Screen that sets up the Umeng social SDK and lets the user share fixed text and an image.
 * dealLogicBeforeInitView registers the WeChat, WeChat Moments, QZone and Sina handlers and hooks
 * a post listener that shows the outcome in a toast. dealLogicAfterInitView then fills in the
 * generic content and the WeChat and Moments content. The share button opens the share board. SSO
 * results come back through onActivityResult to the handler that owns the request code, and
 * onDestroy removes the listener that setup registered.
 */
package com.dorvatia.hezong.share;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareA extends BaseActivity{
    private TextView tv_title;
    private ImageView iv_left;
    private SocializeListeners.SnsPostListener mSnsPostListener;

    /**
     * Controller obtained under the "com.umeng.share" descriptor; the config, share content and
     * post listener below are all set on it.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    private Button button_share;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.share_activity);

    }

  
    @Override
    public void dealLogicBeforeInitView() {
        // Turns on the SDK's log output before any handler is created.
        Log.LOG = true;

        String appId = "YOUR_WEIXIN_APP_ID";

        String appSecret = "YOUR_WEIXIN_APP_SECRET";

        // 添加微信平台

        UMWXHandler wxHandler = new UMWXHandler(this,appId,appSecret);

        // Adds the WeChat chat handler, built with the app id and secret above, to the SDK's
        // platforms.
        wxHandler.addToSocialSDK();



        // 支持微信朋友圈

        UMWXHandler wxCircleHandler = new UMWXHandler(this,appId,appSecret);

        // A second WeChat handler with the same credentials is switched to Moments mode, so chat
        // and Moments appear as two separate targets.
        wxCircleHandler.setToCircle(true);

        wxCircleHandler.addToSocialSDK();
        
    	String qqAppId = "YOUR_QQ_APP_ID";

    	String QQappSecret = "YOUR_QQ_APP_KEY";
        // 添加QQ空间


        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,qqAppId,QQappSecret);

        // Registers QZone with the QQ id and key above.
        qZoneSsoHandler.addToSocialSDK();

        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());

        // Sina sharing goes through SinaSsoHandler plus this redirect URL, which has to match the
        // one configured for the Sina app.
        mController.getConfig().setSinaCallbackUrl("http://www.sina.com");

        /**监听社交平台的分享结果回调*/
         mSnsPostListener  = new SocializeListeners.SnsPostListener() {

                @Override
                public void onStart() {

                }
                @Override
                public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {

                    // Status 200 counts as success; any other code appears in the failure toast,
                    // e.g. 500 gives "分享失败 : error code : 500".
                    if (stCode == 200) {

                        Toast.makeText(ShareA.this, "分享成功", Toast.LENGTH_SHORT).show();

                    } else {

                        Toast.makeText(ShareA.this, "分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();

                    }

                }
         };     

        // Registered here and unregistered in onDestroy; while registered, onComplete reports each
        // post made through this controller.
        mController.registerListener(mSnsPostListener);
    }
    @Override
    public void initView() {
        button_share = (Button) findViewById(R.id.button_share);
        tv_title=(TextView) findViewById(R.id.tv_title); 
        iv_left =(ImageView) findViewById(R.id.iv_left);
        // The activity itself is the click listener for both views; onClickEvent tells them apart
        // by id.
        button_share.setOnClickListener(this);
        iv_left.setOnClickListener(this);
    }
    @Override
    public void dealLogicAfterInitView() {
        //设置分享文字
        mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能，http://www.umeng.com/social");
        //设置分享图片，参数2为图片的url地址
        mController.setShareMedia(new UMImage(this, "http://www.umeng.com/images/pic/banner_module_social.png"));
        // Drops Renren and Douban from the share board.
        mController.getConfig().removePlatform( SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN);


        WeiXinShareContent weixinContent = new WeiXinShareContent();
        //设置微信分享文字
        weixinContent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，微信");
        //设置title
        weixinContent.setTitle("友盟社会化分享组件-微信");
        //设置分享内容跳转URL
        weixinContent.setTargetUrl("你的URL链接");

        // WeChat chat gets its own text, title and jump URL as a separate media object, set after
        // the generic text and image above.
        mController.setShareMedia(weixinContent);


        //设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能，朋友圈");
        //设置朋友圈title
        circleMedia.setTitle("友盟社会化分享组件-朋友圈");
        //设置朋友圈点击分享内容的跳转地址
        circleMedia.setTargetUrl("你的URL链接");
        //设置朋友圈分享内容
        mController.setShareMedia(circleMedia);
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
        case R.id.button_share:
            // Opens the share board with the content prepared in dealLogicAfterInitView; results
            // arrive through mSnsPostListener.
            mController.openShare(ShareA.this, false);
            break;
        case R.id.iv_left:
            // The back icon just closes the screen.
            finish();
            break;

        default:
            break;
        }
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 将SSO授权结果交给对应的handler处理

        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode) ;

        // SSO logins started by a platform handler return here; the config looks the handler up by
        // request code and returns null for results no registered handler owns, which are then
        // ignored.
        if(ssoHandler != null){

           ssoHandler.authorizeCallBack(requestCode, resultCode, data);

        }

}

    @Override
    protected void onDestroy() {
        // Removes the listener registered in dealLogicBeforeInitView so the controller stops
        // calling back into this destroyed activity; it runs before super.onDestroy.
        mController.unregisterListener(mSnsPostListener);
        super.onDestroy();
    }
    
}
