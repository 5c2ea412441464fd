/*
 * Runs the login screen, where a user signs in with phone number and password, with WeChat, or
 * with Weibo. initViews finds the views and sends every click to onClick. For a password login,
 * onClick checks the input and posts it through request. On success it stores the returned user in
 * the UserInfo singleton and sessionManager, then calls loginHelper.imLogin with the stored user
 * name and user_sig. LoginHelper reports back through the LoginListener methods, and onSuccess
 * opens the home page. The Weibo path goes through SsoHandler, whose result arrives in
 * onActivityResult, then WeiboAuthListener fetches the profile and loginWithWeibo posts it before
 * the same storing and imLogin steps.
 */
package com.dorvatia.hezong.view.auth.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.api.ApiParams;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.callback.ResponseCallback;
import com.dorvatia.hezong.live.presenter.LoginHelper;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.model.WeiBoUserBean;
import com.dorvatia.hezong.observer.SmsObserver;
import com.dorvatia.hezong.ui.activity.LoginRegisterActivity;
import com.dorvatia.hezong.util.JsonUtils;
import com.dorvatia.hezong.util.KeyboardUtils;
import com.dorvatia.hezong.util.PrefUtils;
import com.dorvatia.hezong.view.LoginListener;
import com.dorvatia.hezong.view.auth.retrieve.RetrievePasswordActivity;
import com.dorvatia.hezong.view.auth.weibo.WeiboUsersApi;
import com.dorvatia.hezong.view.home.activity.HomePageActivity;
import com.dorvatia.hezong.wxapi.ThirdUserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class LoginActivity extends BaseActivity implements LoginListener {
    private EditText phoneInput, passwordInput;
    /**
     * Created in onCreate. It receives this activity both as its context and as the LoginListener
     * that gets onSuccess and onFail.
     */
    LoginHelper loginHelper;

    /**
     * 注册短信广播
     */
    private SmsObserver smsObserver;
    private SharedPreferences preferences;
    private TextView titleView;
    private Button backButton, loginButton, smsLoginButton;
    private CheckBox showPasswordCheckBox;
    /**
     * Only the failure branch of the password login touches this view, and it makes it visible.
     */
    TextView errorView;
    private TextView forgetPasswordView, wechatView, blogView;

    /*start******************************************* 新浪授权  ***************************************************************/
    private Oauth2AccessToken accessToken;

    private com.sina.weibo.sdk.auth.AuthInfo authInfo;
    private SsoHandler ssoHandler;
    /**
     * Filled in by the Weibo profile callback, and then passed to loginWithWeibo as its arguments.
     */
    private String uid, weiboId, weiboScreenName, nickname, gender, avatarUrl;
    /*end******************************************* 新浪授权  ***************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the window pans instead of resizing when the soft keyboard
        // opens over the input fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Built before super.onCreate, so the helper already exists by the time the base
        // activity's setup runs.
        loginHelper = new LoginHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public final void initViews() {
        blogView = (TextView) findViewById(R.id.tv_blog);
        // Weibo authorization is configured with an app key, a redirect URL and a comma-separated
        // scope list. The SsoHandler needs this activity because its result returns through
        // onActivityResult.
        authInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(LoginActivity.this, authInfo);

        errorView = (TextView) findViewById(R.id.tv_login_inputerror);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forgetpassword);
        wechatView = (TextView) findViewById(R.id.tv_wechat);
        titleView = (TextView) findViewById(R.id.tv_topbar_title);
        titleView.setText("登录");
        backButton = (Button) findViewById(R.id.btn_back_new);
        loginButton = (Button) findViewById(R.id.login_button_next);
        smsLoginButton = (Button) findViewById(R.id.smslogin);
        smsLoginButton.setOnClickListener(this);
        phoneInput = (EditText) findViewById(R.id.login_et_name);
        passwordInput = (EditText) findViewById(R.id.login_et_code);

        preferences = getSharedPreferences("hjlogin", Activity.MODE_PRIVATE);
        // Pre-fills the phone field with the saved user_name, and the default of an empty string
        // leaves it blank.
        phoneInput.setText(PrefUtils.getString("user_name", "", false));

        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        blogView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        showPasswordCheckBox = (CheckBox) findViewById(R.id.iv_showpassword_login);
        showPasswordCheckBox.setOnClickListener(this);
    }

    /**
     * 注册短信广播
     */
    @Override
    public final void registerSmsObserver() {
        // The observer gets a Handler bound to the calling thread and the password field. Passing
        // true also reports changes under descendant SMS URIs. It stays registered until onDestroy
        // removes it.
        smsObserver = new SmsObserver(new Handler(), this, passwordInput);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                smsObserver);
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, and then this switch acts on the view id.
        super.onClick(view);
        switch (view.getId()) {
            // 回退
            case R.id.btn_back_new:
                openActivity(LoginRegisterActivity.class);
                break;
            case R.id.tv_wechat:
                PrefUtils.putBoolean("income", false);
                IWXAPI api = StarApplication.api;
                // Each check shows a toast and breaks out of the case, so the app is neither
                // registered nor sent a request when WeChat is missing or its API level is below
                // MIN_SDK_INT.
                if (!api.isWXAppInstalled()) {
                    showToast(R.string.weixin_anzhuang);
                    break;
                } else if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                    showToast(R.string.weixin_update);
                    break;
                }
                api.registerApp("YOUR_WECHAT_APP_ID");

                // Asks for the snsapi_userinfo scope. WeChat returns the state string unchanged
                // with its reply, so the handler of that reply can match it to this request.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "carjob_wx_login";
                //微信发交请求
                StarApplication.api.sendReq(req);
                break;
            case R.id.tv_blog:
                // Starts SSO authorization. Its result reaches WeiboAuthListener after
                // onActivityResult passes it to authorizeCallBack.
                ssoHandler.authorize(new WeiboAuthListener());
                break;
            case R.id.iv_showpassword_login:
                // The click arrives after the box has toggled, so isChecked gives the new state:
                // checked shows the password as plain text, unchecked masks it again.
                if (showPasswordCheckBox.isChecked()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            // 登录
            case R.id.login_button_next:
                // Both values are trimmed, so a password of " abc " is sent and later stored as
                // "abc".
                final String user_name = phoneInput.getText().toString().trim();
                final String password = passwordInput.getText().toString().trim();

                // The phone number is checked before the password, and focus moves to the first
                // empty field. No request is made until both fields are non-empty.
                if (TextUtils.isEmpty(user_name)) {
                    showToast(R.string.please_input_phone);
                    phoneInput.requestFocus();
                } else if (TextUtils.isEmpty(password)) {
                    showToast(R.string.please_input_psw);
                    passwordInput.requestFocus();
                } else if (!TextUtils.isEmpty(user_name)
                        && !TextUtils.isEmpty(password)) {
                    showLoading("登录中^-^");
                    ApiParams params = new ApiParams();

                    // The loading dialog shown just above is closed at the start of the callback
                    // on both outcomes.
                    request("/User/Live_login/", params.userLogin(user_name, password), "", new ResponseCallback() {
                        @Override
                        public void callBack(JsonObject response, JsonArray array, int code, String msg, boolean isSuccess) {
                            dismissLoading();
                            if (isSuccess) {
                                // The server's data object holds no usable password, so the typed
                                // one is put into it. The user must be written to the singleton
                                // before imLogin, because imLogin reads the name and user_sig back
                                // from UserInfo.getInstance().
                                UserInfo userInfo = JsonUtils.fromJson(response.getAsJsonObject("data"), UserInfo.class);
                                userInfo.setPassword(password);
                                UserInfo.getInstance().write(userInfo);
                                sessionManager.saveUser(LoginActivity.this);

                                loginHelper.imLogin(UserInfo.getInstance().getUser_name(), UserInfo.getInstance().getUser_sig());
                            } else {
                                // The error label is shown. The toast prefers the server's msg
                                // field and falls back to the callback's msg only when there is no
                                // response body.
                                errorView.setVisibility(View.VISIBLE);
                                if (response != null)
                                    showToast(response.get("msg").getAsString());
                                else
                                    showToast(msg);
                            }
                        }
                    });

                }

                break;

            case R.id.tv_forgetpassword:
                openActivity(RetrievePasswordActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess() {
        // Called by LoginHelper once imLogin succeeds. It is the only place that leaves for the
        // home page after any of the login paths.
        openActivity(HomePageActivity.class);
    }

    @Override
    public void onFail() {

    }

    /**
     * 微博登录
     */
    public final void loginWithWeibo(final String nickname, final String weibo_id, String head_img, String gender, String city) {
        // Posts the Weibo profile with the platform tag "weibo". With a non-null response, a
        // success toast appears before the server code is checked, and the user is stored only
        // when that code is "1". The stored password is empty, and here imLogin runs before
        // saveUser, the reverse of the password path. No loading dialog is shown for this request.
        ApiParams params = new ApiParams();
        request("/User/third_login/", params.thirdLogin(nickname, weibo_id, head_img, "weibo", gender, city), "", new ResponseCallback() {

            @Override
            public void callBack(JsonObject response, JsonArray array, int code, String msg, boolean isSuccess) {
                if (isSuccess) {
                    if (response != null) {
                        Toast.makeText(LoginActivity.this, "微博授权登录成功", Toast.LENGTH_SHORT).show();
                        final ThirdUserBean user = JsonUtils.fromJson(response, ThirdUserBean.class);
                        final String message = user.getMsg();
                        if (user.getCode().equals("1")) {
                            UserInfo userInfo = JsonUtils.fromJson(response.getAsJsonObject("data"), UserInfo.class);
                            userInfo.setPassword("");
                            UserInfo.getInstance().write(userInfo);
                            loginHelper.imLogin(UserInfo.getInstance().getUser_name(), UserInfo.getInstance().getUser_sig());
                            sessionManager.saveUser(LoginActivity.this);
                        }
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * 隐藏键盘
     */
    @Override
    protected void onStop() {
        // The keyboard is hidden against phoneInput before super.onStop, so it does not stay open
        // after the screen is left.
        KeyboardUtils.hideKeyboard(this, phoneInput);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The observer exists only if registerSmsObserver ran. Setting it to null afterwards keeps
        // a second pass from unregistering it again.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }

    /*start******************************************* 新浪授权  ***************************************************************/
    final class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
        @Override
        public final void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // The uid must parse as a long to call requestUser. If it is not numeric, the method
            // returns silently and no profile is fetched.
            uid = accessToken.getUid();
            long l_uid;
            try {
                l_uid = Long.parseLong(uid);
            } catch (NumberFormatException e) {
                return;
            }
            // The profile request uses the same app key as AuthInfo and the freshly parsed token.
            // Its result arrives later in the inner onComplete.
            WeiboUsersApi weiboAPI = new WeiboUsersApi(LoginActivity.this, "YOUR_WEIBO_APP_KEY", accessToken);
            weiboAPI.requestUser(l_uid,new RequestListener(){
                @Override
                public void onComplete(String s) {
                    // Gender is mapped from m to "1", f to "2" and n to "". Any other value leaves
                    // the gender field as it was before this call, which is null if it was never
                    // set.
                    WeiBoUserBean mWeiBoUserBean = JsonUtils.fromJson(s, WeiBoUserBean.class);
                    weiboId = mWeiBoUserBean.getIdstr();
                    weiboScreenName = mWeiBoUserBean.getScreen_name();
                    nickname = mWeiBoUserBean.getName();
                    if(mWeiBoUserBean.getGender().equals("m")){
                        gender = "1";
                    }else if(mWeiBoUserBean.getGender().equals("f")){
                        gender = "2";
                    }else if(mWeiBoUserBean.getGender().equals("n")){
                        gender = "";
                    }
                    avatarUrl = mWeiBoUserBean.getProfile_image_url();
                    // The value sent to the server as city is read from getCover_image_phone.
                    String city = mWeiBoUserBean.getCover_image_phone();
                    loginWithWeibo(nickname,weiboId,avatarUrl,gender,city);
                }
                @Override
                public void onWeiboException(WeiboException e) {
                }
            });
            if (!accessToken.isSessionValid()) {
                String code = values.getString("code");
            }
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onWeiboException(WeiboException e) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to the SsoHandler so that a finished Weibo authorization reaches
        // WeiboAuthListener. The null check covers results that arrive before initViews has
        // created the handler.
        super.onActivityResult(requestCode, resultCode, data);

        // 完成单点登录的回调。
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
