/*
 * Entry screen offering account login, registration, and sign-in through WeChat or Weibo. Button
 * taps arrive in onClick, which either opens the login or register activity or starts a
 * third-party authorization. For Weibo, the SSO result comes back through onActivityResult into
 * AuthListener. AuthListener fetches the user's profile and passes it to getLoginXB, which posts
 * it to the third_login endpoint. On a success code, the returned user is stored in the app and in
 * preferences, initTIMManager runs and the home page opens.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.login.LoginActivity;
import com.dorvatia.hezong.auth.register.RegisterActivity;
import com.dorvatia.hezong.auth.weiboapi.UsersAPI;
import com.dorvatia.hezong.auth.weiboapi.WeiBoUserBean;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.wxapi.ThirdUserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The bound view fields are filled by the generated binder before initViewAfterOnCreate uses them.
 * The private fields hold Weibo authorization state and the last fetched profile.
 */
public class LoginRegisterActivity extends BaseActivity {


    @Bind(R.id.login_btn_new)
    Button login_btn_new;
    @Bind(R.id.register_btn_new)
    Button register_btn_new;
    @Bind(R.id.tv_wechat)
    TextView tv_wechat;
    @Bind(R.id.tv_blog)
    TextView tv_blog;

    private AuthInfo mAuthInfo;
    private static final String TAG = "weibosdk";

    private SsoHandler mSsoHandler;
    /**
     * Replaced on each completed Weibo authorization and handed to UsersAPI for the profile query.
     */
    private Oauth2AccessToken mAccessToken;
    private String code;

    /**
     * Filled from the Weibo profile response just before getLoginXB is called. idstr is sent as
     * the unionid and name as the nickname.
     */
    private String idstr;
    private String screen_name;
    private String name;
    private String gender;
    private String profile_image_url;
    /**
     * Weibo uid taken from the token; it must parse as a long for the profile query.
     */
    private String uid;

    /**
     * All four views use this activity as their listener, so taps route through the onClick
     * override below. The SsoHandler built here must exist before a Weibo tap reaches
     * mSsoHandler.authorize.
     */
    @Override
    public void initViewAfterOnCreate() {
        code = getIntent().getStringExtra("code");
        login_btn_new.setOnClickListener(this);
        register_btn_new.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_blog.setOnClickListener(this);

        // 创建授权认证信息
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // 创建 SSOHandler
        mSsoHandler = new SsoHandler(this, mAuthInfo);

    }

    @Override
    public void initDataAfterOnCreate() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loginregister_new;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch picks the action by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_btn_new:
                // The login and register buttons both apply the same enter and exit animation pair
                // to the transition readyGo has just started.
                readyGo(RegisterActivity.class, false);
                overridePendingTransition(R.anim.anim_activitystart, R.anim.anim_activityexit);
                break;
            case R.id.login_btn_new:
                readyGo(LoginActivity.class, false);
                overridePendingTransition(R.anim.anim_activitystart, R.anim.anim_activityexit);
                break;

            case R.id.tv_wechat:
                SharePreManager.setBoolean("income", false, false);

                IWXAPI api = StarApplication.api;
                // The checks run in order: WeChat must be installed, then its supported API level
                // must reach the SDK minimum. Each failure shows its own string resource instead
                // of sending a request.
                if (api.isWXAppInstalled()) {
                    if ((api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        // snsapi_userinfo asks for profile access. state is a fixed value that
                        // WeChat echoes back in its response, so the receiver can match it to this
                        // request.
                        req.scope = "snsapi_userinfo";
                        req.state = "carjob_wx_login";
                        // The result arrives asynchronously through the WeChat SDK's response
                        // handling rather than through onActivityResult.
                        StarApplication.api.sendReq(req);
                    } else {
                        toShow(R.string.weixin_update);
                    }
                } else {
                    toShow(R.string.weixin_anzhuang);
                }

                break;
            case R.id.tv_blog:

                // Starts Weibo SSO. Its result returns via onActivityResult, which forwards it so
                // that AuthListener is called.
                mSsoHandler.authorize(new AuthListener());

                break;

        }

    }

    public void getData() {

    }

    /**
     * Posts the third-party profile to /User/third_login/ with the source fixed to weibo. A reply
     * counts as a login only when the request succeeds, jData is present and the returned code
     * equals "1". With any other code, only the success toast is shown and the user stays on this
     * screen.
     */
    public void getLoginXB(String nickname, final String unionid, String headimgurl, String sex) {
        AppClient appClient = new AppClient();

        this.requestData("/User/third_login/", appClient.getUserOtherLoginParams(nickname, unionid, headimgurl, "weibo",sex), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                // The success toast appears as soon as data is present, before the code is
                // checked.
                if (success) {
                    if (jData != null) {
                        Toast.makeText(LoginRegisterActivity.this, "微博授权登录成功", Toast.LENGTH_SHORT).show();
                        ThirdUserBean thirdUserBean = JsonUtil.deserialize(jData, ThirdUserBean.class);
                        thirdUserBean.getMsg();
                        if(thirdUserBean.getCode().equals("1")){
                            setUserInfo(jData);
                            // 初始化TIMSDK
                            StarApplication app = getApp();
                            app.initTIMManager();
                            readyGo(HomePageActivity.class, true);
                        }

                    }
                } else {
                    // Only a failed request shows this toast; a null jData on success shows
                    // nothing.
                    Toast.makeText(LoginRegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Expects jData's data object to hold user_sig, user_name, user_id, user_avatar, user_type and
     * user_nick_name as string values. These values become the app-wide UserInfo and are also
     * persisted to preferences.
     */
    private void setUserInfo(JsonObject jData) {
        JsonObject data = jData.get("data").getAsJsonObject();
        String sig = data.get("user_sig").getAsString();
        String user_name = data.get("user_name").getAsString();
        String user_id = data.get("user_id").getAsString();
        String user_avater = data.get("user_avatar").getAsString();
        String user_type = data.get("user_type").getAsString();
        String user_nick_name = data.get("user_nick_name").getAsString();

        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUsersig(sig);
        mSelfUserInfo.setUserName(user_name);
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUserNickName(user_nick_name);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);

        getApp().setUserInfo(mSelfUserInfo);

        // 保存当前生成签名时的时间
        long firstTime = System.currentTimeMillis();
        // The login flag and signature time are saved with true as the third argument, the profile
        // values with false. sig_time records, in epoch milliseconds, when this signature was
        // received.
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", firstTime + "", true);
        SharePreManager.setString("user_id", user_id, false);

        // 将个人信息保存到sharepre中
        SharePreManager.setString("user_id", user_id, false);

        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", user_name, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nick_name, false);
        SharePreManager.setString("user_type", user_type, false);

    }


    /**
     * Receives the Weibo SSO outcome. Only onComplete acts; cancel and errors return without any
     * message.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            // An empty uid stops the flow quietly, with no profile request and no login.
            uid = mAccessToken.getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }

            Log.e("=========", uid);

            // The profile query takes a numeric uid, so for example "1234567" becomes 1234567L.
            long l_uid = Long.parseLong(uid);

            //这里直接new了一个sdk中的API接口类，直接调用查询接口的方法
            UsersAPI usersAPI = new UsersAPI(LoginRegisterActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
            // Asynchronous profile lookup. Its onComplete maps the JSON into WeiBoUserBean and
            // passes name, idstr, profile image URL and gender to getLoginXB, in that parameter
            // order.
            usersAPI.show(l_uid, new RequestListener() {
                @Override
                public void onComplete(String response) {

                    Log.e("=======", response);

                    WeiBoUserBean weiBoUserBean = JsonUtil.deserialize(response, WeiBoUserBean.class);
                    idstr = weiBoUserBean.getIdstr();
                    screen_name = weiBoUserBean.getScreen_name();
                    name = weiBoUserBean.getName();
                    gender = weiBoUserBean.getGender();
                    profile_image_url = weiBoUserBean.getProfile_image_url();

                    getLoginXB(name, idstr, profile_image_url,gender);

                }

                // A failed profile query ends the Weibo login without any feedback.
                @Override
                public void onWeiboException(WeiboException e) {

                }
            });


            // These lines run right after the profile request is issued, before its response
            // arrives.
            mAccessToken.getPhoneNum();
            if (!mAccessToken.isSessionValid()) {
                String code = values.getString("code");
            }

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }

    /**
     * Forwarding the activity result lets the SSO handler finish authorization and call
     * AuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {

            // Skipped when no handler was created, so an unrelated result never reaches the Weibo
            // SDK.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }
}
