/*
 * Login screen with three routes to the home page: account and password posted to
 * /User/Live_login/, a WeChat authorization request sent through StarApplication.api, and Weibo
 * SSO, whose user profile is then posted to /User/third_login/. initViewAfterOnCreate builds the
 * Weibo SsoHandler, finds the views and sends every click to onClick. initDataAfterOnCreate
 * registers a ReadSmsContent observer on the SMS provider and passes it the code field. A
 * successful login copies the server's data object into a UserInfo on the application and into
 * SharePreManager keys, then initializes the TIM manager and opens HomePageActivity. Back
 * navigation leads to LoginRegisterActivity.
 */
package com.dorvatia.hezong.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.auth.retrieve.RetrievePasswordActivity;
import com.dorvatia.hezong.auth.weiboapi.UsersAPI;
import com.dorvatia.hezong.auth.weiboapi.WeiBoUserBean;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.content.ReadSmsContent;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.LoginRegisterActivity;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.Utils;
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
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    private Button smsButton;
    private TextView tv_login_inputerror;
    private TextView tv_forgetpassword;
    private EditText login_et_name, login_et_code;
    private Button btn_back_new, login_button_next;
    private CheckBox iv_showpassword_login;
    private SharedPreferences mSharedPrefer;
    /**
     * Registered in initDataAfterOnCreate and unregistered in onDestroy; onDestroy null-checks it
     * in case registration never ran.
     */
    private ReadSmsContent readSmsContent;
    private TextView tv_topBar_title;
    private Button regist_button_next;
    /**
     * Filled from the Weibo profile response in AuthListener just before getLoginXB is called;
     * screen_name is kept but is not sent to the server.
     */
    private String idstr;
    private String screen_name;
    private String name;
    private String gender;
    private String profile_image_url;
    //微信登陆
    private TextView weixin;
    //微博登录代码
    private TextView weibo;     // 登陆按钮

    /**
     * Created in initViewAfterOnCreate; it starts Weibo authorization and also receives the
     * activity results in onActivityResult.
     */
    private SsoHandler mSsoHandler;

    /**
     * Parsed from the authorization bundle in AuthListener.onComplete; the profile request is
     * signed with it.
     */
    private Oauth2AccessToken mAccessToken;    // 认证信息
    private AuthInfo mAuthInfo;                // 表单，包含了App Key，Redirect URL，Scope等信息
    /**
     * Weibo user id taken from the token; an empty value ends the Weibo login flow.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adjust-pan makes the window shift to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * Builds the Weibo AuthInfo (app key, redirect URL and scope list) and the SsoHandler bound to
     * it, finds the views, and routes their clicks to onClick.
     */
    @Override
    public void initViewAfterOnCreate() {
        //微博登陆的代码
        weibo = (TextView) findViewById(R.id.tv_blog);

        // 快速授权
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write," +
                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write");
        // The handler has to exist before the Weibo button can be tapped and before
        // onActivityResult passes results to it.
        mSsoHandler = new SsoHandler(LoginActivity.this, mAuthInfo);
        tv_login_inputerror = (TextView) findViewById(R.id.tv_login_inputerror);
        tv_forgetpassword = (TextView) findViewById(R.id.tv_forgetpassword);
        weixin = (TextView) findViewById(R.id.tv_wechat);
        tv_topBar_title = (TextView) findViewById(R.id.tv_topbar_title);
        tv_topBar_title.setText("登录");
        btn_back_new = (Button) findViewById(R.id.btn_back_new);
        login_button_next = (Button) findViewById(R.id.login_button_next);
        smsButton = (Button) findViewById(R.id.smslogin);
        smsButton.setOnClickListener(this);
        login_et_name = (EditText) findViewById(R.id.login_et_name);
        login_et_code = (EditText) findViewById(R.id.login_et_code);
        mSharedPrefer = getSharedPreferences("hjlogin", Activity.MODE_PRIVATE);
        //显示上次保存在共享参数中的用户名
        login_et_name.setText(SharePreManager.getString("user_name", "", false));
        login_button_next.setOnClickListener(this);
        btn_back_new.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weibo.setOnClickListener(this);
        tv_forgetpassword.setOnClickListener(this);
        iv_showpassword_login = (CheckBox) findViewById(R.id.iv_showpassword_login);
        iv_showpassword_login.setOnClickListener(this);

    }

    @Override
    public void initDataAfterOnCreate() {
        readSmsContent = new ReadSmsContent(new Handler(), this, login_et_code);
        this.getContentResolver()
                .registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
    }

    /**
     * Posts the parameters from AppClient.setUserLoginParams to /User/Live_login/. The callback
     * first dismisses the progress dialog that onClick opened, on both success and failure.
     */
    public void doLogin(final String usr_name, final String password) {

        AppClient appClient = new AppClient();
        requestData("/User/Live_login/", appClient
                .setUserLoginParams(usr_name,
                        password), "", new RequestCallBack() {

            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                if (success) {
                    // The order is user info, then TIM initialization, then navigation, the same
                    // as in the Weibo path.
                    setUserInfo(jData, password);
                    getApp().initTIMManager();
                    readyGo(HomePageActivity.class, true);
                } else {
                    tv_login_inputerror.setVisibility(View.VISIBLE);
                    // When no JSON body came back, the callback's own msg is shown; a body that is
                    // present is read for its msg field.
                    if (jData != null) {
                        toShow(jData.get("msg").getAsString());
                    } else {
                        toShow(msg);
                    }

                }
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions receives the results; LoginActivity$$PermissionProxy maps a grant of
        // request code 1 to requestSdcardSuccess.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Unlike doLogin, this sets no user info before it starts TIM and opens the home page.
     */
    @PermissionGrant(1)
    public void requestSdcardSuccess() {
        getApp().initTIMManager();
        readyGo(HomePageActivity.class, true);
    }

    /**
     * user_sig, user_name, user_id, user_avatar and user_type must be present and non-null in
     * data, or reading them throws. user_nick_name is optional; when it is missing or JSON null,
     * the nickname is a fixed prefix followed by user_id, so user_id 42 gives that prefix with 42
     * appended.
     */
    private void setUserInfo(JsonObject jData, String password) {
        JsonObject data = jData.get("data").getAsJsonObject();
        String sig = data.get("user_sig").getAsString();
        String user_name = data.get("user_name").getAsString();
        String user_id = data.get("user_id").getAsString();
        String user_avater = data.get("user_avatar").getAsString();
        String user_nickname = "李先生给个昵称呗" + user_id;
        String user_type = data.get("user_type").getAsString();
        if (data.has("user_nick_name") && !data.get("user_nick_name").isJsonNull()) {
            user_nickname = data.get("user_nick_name").getAsString();
        }

        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUsersig(sig);
        mSelfUserInfo.setUserName(user_name);
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUserNickName(user_nickname);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);

        getApp().setUserInfo(mSelfUserInfo);
        // sig_time stores the login moment in epoch milliseconds as a decimal string. It is
        // written with the same true flag as user_is_login, while the profile keys below use
        // false.
        long firstTime = System.currentTimeMillis();
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", "" + firstTime, true);

        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", user_name, false);
        SharePreManager.setString("user_password", password, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nickname, false);
        SharePreManager.setString("user_type", user_type, false);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, then the id selects the action; ids with no
        // case, such as smslogin, get only the base handling.
        super.onClick(v);
        switch (v.getId()) {
            // The checkbox only swaps the transformation method, so the typed password stays and
            // is shown either in plain text or masked.
            case R.id.iv_showpassword_login:
                // 如果选中，显示密码
                if (iv_showpassword_login.isChecked()) {
                    login_et_code
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                } else {
                    // 否则隐藏密码
                    login_et_code
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                }
                break;
            case R.id.tv_forgetpassword:
                readyGo(RetrievePasswordActivity.class, false);
                break;
            case R.id.login_button_next:
                // Both fields are trimmed, so input made only of spaces counts as empty and a
                // password with leading or trailing spaces is sent without them.
                String user_name = login_et_name.getText().toString().trim();
                String password = login_et_code.getText().toString().trim();
                // The name is checked before the password; an empty field shows its prompt, takes
                // focus, and break leaves the switch before any request is made.
                if (TextUtils.isEmpty(user_name)) {
                    toShow(R.string.please_input_phone);
                    login_et_name.requestFocus();
                    break;
                }
                if (TextUtils.isEmpty(password)) {
                    toShow(R.string.please_input_psw);
                    login_et_code.requestFocus();
                    break;
                }
                if (!TextUtils.isEmpty(user_name)
                        && !TextUtils.isEmpty(password)){
                    // The dialog opened here is closed in doLogin's callback.
                    showProgressDialog("登录中^-^");
                    doLogin(user_name, password);
                }
                break;
            case R.id.tv_wechat:
                // income is cleared before the install and version checks, so it is false even
                // when no authorization request goes out.
                SharePreManager.setBoolean("income", false, false);
                //app在微信中注册
                IWXAPI api = StarApplication.api;
                // A request is sent only when WeChat is installed and its supported API level is
                // at least the SDK's MIN_SDK_INT; otherwise the user is prompted to install or
                // update.
                if (!api.isWXAppInstalled()) {
                    toShow(R.string.weixin_anzhuang);
                } else if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                    toShow(R.string.weixin_update);
                } else {
                    // The app id is registered on every tap, before the SendAuth request goes out
                    // through the same shared api instance.
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    StarApplication.api.sendReq(req);
                }
                break;
            case R.id.tv_blog://微博登陆监听事件
                // A new AuthListener is made for each tap, and its onComplete carries the login
                // forward.
                mSsoHandler.authorize(new AuthListener());
                break;
            case R.id.btn_back_new:
                // Leads to the same screen as the back key in dispatchKeyEvent.
                readyGo(LoginRegisterActivity.class, true);
                break;
            default:
                break;
        }
    }

    //微博登录
    public void getLoginXB(String nickname, String unionid, String headimgurl, String sex) {

        // Sends the Weibo profile with the platform fixed to weibo and the Weibo id as unionid. A
        // successful request with a body always shows the authorized toast, but user info is
        // stored and the home page opened only when the body's code is "1"; with any other code,
        // the screen stays. A failed request shows the failure toast.
        AppClient appClient = new AppClient();
        requestData("/User/third_login/", appClient
                .getUserOtherLoginParams(
                        nickname,
                        unionid,
                        headimgurl,
                        "weibo",
                        sex), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code,
                                 String msg, boolean success) {
                if (success) {
                    if (jData != null) {

                        Toast.makeText(LoginActivity.this, "微博授权登录成功", Toast.LENGTH_SHORT).show();

                        ThirdUserBean thirdUserBean = JsonUtil.deserialize(jData, ThirdUserBean.class);

                        thirdUserBean.getMsg();
                        String code1 = thirdUserBean.getCode();
                        if (code1.equals("1")) {
                            setUserInfoWeiBo(jData);
                            getApp().initTIMManager();
                            readyGo(HomePageActivity.class, true);
                        }


                    }
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Stores the same fields as setUserInfo, but without a password. user_nick_name is required
     * here, so a missing or null nickname makes the read throw instead of falling back.
     */
    private void setUserInfoWeiBo(JsonObject jData) {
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
        long firstTime = System.currentTimeMillis();
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", "" + firstTime, true);

        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", user_name, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nick_name, false);
        SharePreManager.setString("user_type", user_type, false);
    }

    /**
     * 当 SSO 授权 Activity 退出时，该函数被调用。
     *
     * @see {@link Activity#onActivityResult}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 微博认证授权回调类。
     * 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用 {@link SsoHandler#authorizeCallBack} ，
     * 该回调才会被执行。
     * 2. 非 SSO 授权时，当授权结束后，该回调就会被执行。
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * Parses the token, stops when it has no uid, then requests the user's profile through
         * UsersAPI.show. Long.parseLong throws NumberFormatException unless uid is a decimal
         * number.
         */
        @Override
        public void onComplete(Bundle values) {

            // 从 Bundle 中解析 Token
            //微博登录获取唯一id
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            uid = mAccessToken.getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            Log.e("=========", uid);

            /**
             * 得到用户的id以后就可以得到用户的相关信息了。
             * 根据id查询信息，得到用户json数据，gson解析一下后用于第三方登录。
             * */
            long l_uid = Long.parseLong(uid);
            UsersAPI usersAPI = new UsersAPI(LoginActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
            // The profile arrives as JSON text and is turned into a WeiBoUserBean;
            // onWeiboException is empty, so a failed profile request leaves the user on this
            // screen with no message.
            usersAPI.show(l_uid, new RequestListener() {
                @Override
                public void onComplete(String s) {
                    Log.e("=======", s);
                    WeiBoUserBean weiBoUserBean = JsonUtil.deserialize(s, WeiBoUserBean.class);
                    idstr = weiBoUserBean.getIdstr();
                    screen_name = weiBoUserBean.getScreen_name();
                    name = weiBoUserBean.getName();
                    gender = weiBoUserBean.getGender();
                    profile_image_url = weiBoUserBean.getProfile_image_url();
                    // The display name, not screen_name, goes out as the nickname, and idstr as
                    // the unionid.
                    getLoginXB(name, idstr, profile_image_url, gender);
                }

                @Override
                public void onWeiboException(WeiboException e) {
                }
            });

            mAccessToken.getPhoneNum();
            if (!mAccessToken.isSessionValid()) {
                values.getString("code");
            }
        }

        /**
         * Cancelling authorization, or an authorization error, has no effect on this screen.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

    }


    @Override
    protected void onDestroy() {
        // The observer was registered on the content resolver in initDataAfterOnCreate and stays
        // registered unless it is removed here, before the base teardown.
        if (readSmsContent != null) {
            getContentResolver().unregisterContentObserver(readSmsContent);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard, given the name field, each time the activity stops.
        Utils.hidenSoftInput(this, login_et_name);
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While viewIsRefreshing is true, a back key press is consumed and nothing happens.
        // Otherwise a back key down opens LoginRegisterActivity and the event still goes on to
        // super, as every other key event does.
        boolean flag = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (viewIsRefreshing()) {
                return true;
            }
            readyGo(LoginRegisterActivity.class, true);
        }
        flag = super.dispatchKeyEvent(event);
        return flag;
    }
}
