/*
 * Drives phone registration and the WeChat and Weibo sign-in shortcuts. initViews wires every
 * button to onClick, which validates the phone, password and code fields and posts encrypted JSON
 * bodies through the shared requestMap. One chain checks that the number is free, asks for an SMS
 * code and starts a 60 s lock on the code button; another registers the account. Successful
 * registration or Weibo login stores UserInfo and hands the user signature to LoginHelper.imLogin;
 * onSuccess then closes this screen and opens the home page.
 */
package com.dorvatia.hezong.view.auth.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.callback.ResponseCallback;
import com.dorvatia.hezong.live.presenter.LoginHelper;
import com.dorvatia.hezong.model.BaseModel;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.model.WeiBoUserBean;
import com.dorvatia.hezong.net.ApiParams;
import com.dorvatia.hezong.net.CryptoUtil;
import com.dorvatia.hezong.observer.SmsObserver;
import com.dorvatia.hezong.utils.JsonUtils;
import com.dorvatia.hezong.utils.PrefUtils;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.view.LoginListener;
import com.dorvatia.hezong.view.auth.login.LoginActivity;
import com.dorvatia.hezong.view.auth.weibo.WeiboUserInfoRequest;
import com.dorvatia.hezong.view.home.activity.HomePageActivity;
import com.dorvatia.hezong.wxapi.ThirdUserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements TextWatcher , LoginListener {

    public static String TAG = RegisterActivity.class.getSimpleName();

    private Button mRegisterButton;
    private Button mSmsButton;
    private EditText mPhoneInput;
    private EditText mPasswordInput;
    private EditText mSmsCodeInput;

    private Toolbar mToolbar;

    private CheckBox mShowPasswordBox;

    private TextView mPhoneError;
    private TextView mRegisterTips;
    private TextView mSmsCodeError;
    private TextView mBackLoginText;

    /**
     * Built in initViews from mWeiboAuth; authorize starts Weibo sign-in, and onActivityResult
     * feeds it the result so AuthCallback can be reached.
     */
    private SsoHandler mSsoHander;
    // 微博Web授权类，提供登陆等功能
    private com.sina.weibo.sdk.auth.AuthInfo mWeiboAuth;
    // 微博授权认证信息
    private com.sina.weibo.sdk.auth.Oauth2AccessToken mAccessToken;

    /**
     * Raw uid from the Weibo token; mUid2 below is the idstr from the user-info request, and that
     * is the value sent to the server.
     */
    private String mUid;
    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String SINA_WEIBO_DIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    /**
     * Comma-separated Weibo permissions requested at authorization, passed to AuthInfo together
     * with APP_KEY and the redirect URL.
     */
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";


    private String mUid2;
    private String mScreen_name;
    private String mName;
    private String mGender;
    private String mProfile_image_url;

    /**
     * Built in onCreate with this activity, which also implements LoginListener; both the
     * registration and the Weibo success paths call its imLogin.
     */
    LoginHelper helper;


    /**
     * 手机号
     */
    String mPhoneStr;

    /**
     * 短信验证码
     */
    String mCode;

    /**
     * 登录密码
     */
    String mPassword;


    /**
     * Created only after the server confirms a code was sent; a new instance is made for each
     * send, and onDestroy cancels the current one.
     */
    Countdown mCountdownTimer;

    private SmsObserver mSmsObserver;


    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register_new;
    }

    /**
     * tv_blog and tv_wechat come from the ButterKnife binding, so they must already be bound when
     * this runs; the other views are looked up by id here and all buttons share this activity's
     * onClick.
     */
    @Override
    public final void initViews() {
        tv_blog.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        mWeiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(this, APP_KEY, SINA_WEIBO_DIRECT_URL,
                SCOPE);

        mSsoHander = new SsoHandler(this, mWeiboAuth);

        mPhoneInput = (EditText) findViewById(R.id.et_userphone);
        // The phone watcher re-evaluates whether the SMS button is enabled after every edit (see
        // afterTextChanged).
        mPhoneInput.addTextChangedListener(this);
        mSmsCodeInput = (EditText) findViewById(R.id.et_code_apply);
        mRegisterTips = (TextView) findViewById(R.id.register_tips);
        mPasswordInput = (EditText) findViewById(R.id.et_password);

        mSmsButton = (Button) findViewById(R.id.btn_smsregister);
        mSmsButton.setOnClickListener(this);
        mRegisterButton = (Button) findViewById(R.id.btn_register);
        mRegisterButton.setOnClickListener(this);
        mPhoneError = (TextView) findViewById(R.id.tv_phoneerror);
        mSmsCodeError = (TextView) findViewById(R.id.tv_codeerror);
        mBackLoginText = (TextView) findViewById(R.id.tv_back_login);
        mBackLoginText.setOnClickListener(this);
        mShowPasswordBox = (CheckBox) findViewById(R.id.iv_showpassword);
        mShowPasswordBox.setOnClickListener(this);

        // 设置Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The ActionBar title is hidden and the toolbar shows only a back arrow, whose click
        // finishes this screen.
        actionBar.setDisplayShowTitleEnabled(false);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.left_arrow_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public final void registerSmsObserver() {
        // 注册短信到来的监听
        mSmsObserver = new SmsObserver(new Handler(), RegisterActivity.this, mSmsCodeInput);
        Uri uri = Uri.parse("content://sms/");
        getContentResolver().registerContentObserver(uri, true, mSmsObserver);
    }

    /**
     * 发送短信
     */
    public void onSmsRegister() {
        mPhoneStr = mPhoneInput.getText().toString().trim();
        // Final copy so both callbacks use the number as it was when the button was pressed, even
        // if the field changes meanwhile.
        final String phone = mPhoneStr;
        // requestMap is shared by every request here; it is cleared and given one encrypted body
        // entry right before each postRequest, so the order clear, put, post matters.
        requestMap.clear();
        JSONObject json = new JSONObject();
        try {
            json.put("user_name", phone);
            String postData = CryptoUtil.encrypt(json.toString());
            requestMap.put("body", postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgress("验证中.....");
        postRequest( "/User/Check_user_is_reg/", "",new ResponseCallback() {
            @Override
            public void callBack(JsonObject jData, JsonArray jAllData, int jStatus, String msg, boolean success) {
                // Dismissed first so the progress dialog closes on every outcome.
                dismissProgress();
                BaseModel bm = JsonUtils.fromJson(jData, BaseModel.class);
                if (success) {
                    if (bm.code==1){
                        requestMap.clear();
                        JSONObject json = new JSONObject();
                        try {
                            json.put("user_phone", phone);
                            json.put("type", "1");
                            String postData = CryptoUtil.encrypt(json.toString());
                            requestMap.put("body", postData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showProgress("正在发送验证码......");
                        postRequest( "/Captcha/Send_code/", "",new ResponseCallback() {
                            @Override
                            public void callBack(JsonObject jData, JsonArray jAllData, int jStatus, String msg, boolean success) {
                                dismissProgress();
                                if (success) {
                                    showToast("验证码已发送，请查收");
                                    // Started only after the server accepts the send, so a failed
                                    // send leaves the button usable.
                                    mCountdownTimer = new Countdown();
                                    mCountdownTimer.start();
                                } else {
                                    // Prefers the msg field of jData and falls back to the
                                    // callback's msg when no data came back.
                                    String msgStr = jData != null ? jData.get("msg").getAsString() : msg;
                                    showToast(msgStr);
                                }
                            }
                        });
                    }
                } else {
                    if (bm != null && bm.code==9){
                        showToast("此电话号码已经被注册");
                    }else {
                        showToast(msg);
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class still sees every click before the id switch.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_smsregister:

                if (validatePhone()) {
                    onSmsRegister();
                } else {
                    TextView button = mSmsButton;
                    // Shake cue for a rejected number: the button moves 10 px right and back in
                    // two cycles over 300 ms, and no request is sent.
                    TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                    shake.setInterpolator(new CycleInterpolator(2));
                    shake.setDuration(300);
                    button.startAnimation(shake);
                }
                break;

            case R.id.btn_register:
                // Register needs, in order, a phone that passes validatePhone, a non-empty
                // password that passes StringUtils.isPassword, and a non-empty SMS code; the first
                // failure stops the request.
                boolean isValid = true;

                if (validatePhone()) {

                    boolean phoneIsOk = false;

                    // An empty password makes validateField show mSmsCodeError and focus the
                    // field, leaving phoneIsOk false; a password rejected by isPassword shows the
                    // same view.
                    if (validateField(mPasswordInput, mSmsCodeError)) {
                        if (StringUtils.isPassword(mPasswordInput.getText().toString())) {
                            mSmsCodeError.setVisibility(View.INVISIBLE);
                            phoneIsOk = true;
                        } else {
                            mSmsCodeError.setVisibility(View.VISIBLE);
                            mPasswordInput.requestFocus();
                            phoneIsOk = false;
                        }
                    }

                    if (phoneIsOk) {
                        // The code field has no error view, so null is passed and a toast is shown
                        // instead.
                        if (!validateField(mSmsCodeInput, null)) {
                            showToast("验证码不能为空");
                            isValid = false;
                        }
                    } else {
                        isValid = false;
                    }
                } else {
                    isValid = false;
                }

                if (isValid) {
                    mCode = mSmsCodeInput.getText().toString().trim();
                    mPhoneStr = mPhoneInput.getText().toString().trim();
                    mPassword = mPasswordInput.getText().toString().trim();

                    requestMap.clear();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("user_phone", mPhoneStr);
                        json.put("code", mCode);
                        String priBody = CryptoUtil.encrypt(json.toString());
                        requestMap.put("body", priBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                            // Final copies for the callback, which writes the password and phone
                            // into the stored UserInfo.
                            final String phone = mPhoneStr;
                            final String pwd = mPassword;
                            final String code = mCode;
                            // Cleared again so only the registration body is sent: user_name,
                            // password and code, encrypted together.
                            requestMap.clear();
                            JSONObject regJson = new JSONObject();
                            try {
                                regJson.put("user_name", phone);
                                regJson.put("password", pwd);
                                regJson.put("code", code);
                                String postData = CryptoUtil.encrypt(regJson.toString());
                                requestMap.put("body", postData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showProgress("正在注册......");
                            postRequest( "/user/Live_reg/", "", new ResponseCallback() {
                                @Override
                                public void callBack(JsonObject jData, JsonArray jAllData, int jStatus, String msg, boolean success) {
                                    dismissProgress();
                                    // On success with data, the parsed UserInfo gets the typed
                                    // password and, when non-empty, the phone as user_name. It is
                                    // written to the shared UserInfo instance, and its user_sig
                                    // goes to imLogin. Success without data does nothing more.
                                    if (success) {
                                        if (jData != null) {
                                            UserInfo ui = JsonUtils.fromJson(jData, UserInfo.class);
                                            ui.setPassword(pwd);
                                            if (!TextUtils.isEmpty(phone)) {
                                                ui.setUser_name(phone);
                                            }
                                            UserInfo.getInstance().write(ui);
                                            helper.imLogin(phone, UserInfo.getInstance().getUser_sig());
                                        }
                                    } else {
                                        if (jData != null) {
                                            String msgStr = jData.get("msg").getAsString();
                                            showToast(msgStr);
                                        } else {
                                            showToast(msg);
                                        }
                                    }
                                }
                            });

                }

                break;

            case R.id.iv_showpassword: {
                // Checked shows the password as plain text; unchecked masks it again.
                if (mShowPasswordBox.isChecked()) {
                    mPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码的
                } else {
                    mPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                }
            }
            break;

            case R.id.tv_back_login:
                openActivity(LoginActivity.class);
                break;
            case R.id.tv_wechat: {
                // income is set to false before the WeChat checks, whether or not the request goes
                // ahead.
                PrefUtils.putBoolean("income", false);
                // Checks, in order, that WeChat is installed and that its supported API level is
                // at least MIN_SDK_INT; each failure shows its own string resource and sends
                // nothing.
                if (!StarApplication.api.isWXAppInstalled()) {
                    //提醒用户没有按照微信
                    showToastRes(R.string.weixin_anzhuang);
                } else if (!(StarApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                    //提醒用户更新微信版本支持微信登录
                    showToastRes(R.string.weixin_update);
                } else {
                    //正常登录
                    IWXAPI api = StarApplication.api;
                    api.registerApp("YOUR_WX_APP_ID");
                    // Asks WeChat for authorization with the snsapi_userinfo scope; state is a
                    // fixed value sent along with the request.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "carjob_wx_login";
                    StarApplication.api.sendReq(req);
                }
            }
            break;
            case R.id.tv_blog:
                // Starts Weibo SSO; its outcome reaches AuthCallback through onActivityResult.
                mSsoHander.authorize(new AuthCallback());

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content view is set, so it runs ahead of
        // super.onCreate; helper is built there too.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        helper = new LoginHelper(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSuccess() {
        // Finishes this screen through activityManager, then opens HomePageActivity.
        activityManager.finishActivity(this);
        openActivity(HomePageActivity.class);
    }

    @Override
    public void onFail() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops later onTick calls from changing mSmsButton after the screen is gone;
        // both fields are nulled so a second pass does nothing.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }

        if (mSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mSmsObserver);
            mSmsObserver = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The SMS button is enabled only when the phone text is non-empty and exactly 11
        // characters long: 11 digits enable it, while 10 or 12 disable it. The number format is
        // checked later by validatePhone on click. isValid is true for empty text, so the else
        // branch disables the button.
        if (!isValid(mPhoneInput)) {
            boolean isOK = (!StringUtils.isEmpty(mPhoneInput.getText()
                    .toString())) &&
                    (mPhoneInput.getText()
                            .toString()
                            .length() == 11);
            if (isOK) {
                mSmsButton.setEnabled(true);
            } else {
                mSmsButton.setEnabled(false);
            }
        } else {
            mSmsButton.setEnabled(false);
        }
    }

    /**
     * Sixty-second countdown that ticks every second. While it runs it locks the SMS button, greys
     * it and shows the seconds left; at the end it restores the pink background and the label.
     */
    final class Countdown extends CountDownTimer {

        public Countdown() {
            super(1 * 60 * 1000, 1000);
        }

        @Override
        public void onFinish() {
            mSmsButton.setClickable(true);
            mSmsButton.setBackgroundResource(R.drawable.button_pinkle);
            mSmsButton.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSmsButton.setClickable(false);
            mSmsButton.setBackgroundResource(R.drawable.button_gray);
            // Integer division gives whole seconds, e.g. 42500 ms left shows 42s.
            mSmsButton.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Set by the ViewBinder and cleared on unbind; initViews relies on both being set.
     */
    @Bind(R.id.tv_wechat)
    TextView tv_wechat;

    @Bind(R.id.tv_blog)
    TextView tv_blog;

    /**
     * Target of the debounced listener that the ViewBinder attaches to accessprovision.
     */
    @OnClick({R.id.accessprovision})
    void click() {

    }

    /**
     * Returns true only when the phone field is non-empty and StringUtils.isMobile accepts it;
     * validateField has then already hidden mPhoneError. An empty field shows the error through
     * validateField. A rejected number shows it too, focuses the field and shows a toast.
     */
    private boolean validatePhone() {
        if (validateField(mPhoneInput, mPhoneError)) {
            if (StringUtils.isMobile(mPhoneInput.getText().toString())) {
                return true;
            } else {
                mPhoneError.setVisibility(View.VISIBLE);
                mPhoneInput.requestFocus();
                showToast("您输入的手机号码有误！");
            }
        }
        return false;
    }

    /**
     * Returns true when the field has text and hides error; when the field is empty it shows
     * error, focuses the field and returns false. error may be null, and then no view is toggled.
     */
    private static boolean validateField(final TextView field,
                                         final TextView error) {
        if (!isValid(field)) {
            if (error != null) {
                error.setVisibility(View.INVISIBLE);
            }
            return true;
        } else {
            if (error != null) {
                error.setVisibility(View.VISIBLE);
            }
            field.requestFocus();
            return false;
        }
    }

    /**
     * True means the text is empty according to StringUtils.isEmpty; callers negate it to mean
     * filled in.
     */
    private static boolean isValid(final TextView field) {
        return StringUtils.isEmpty(field.getText().toString());
    }

    /**
     * Handles the Weibo SSO result. onComplete parses the token, requires a numeric uid and
     * fetches the user profile. It then passes name, idstr, avatar, mapped gender and cover image
     * to thirdPartyLogin.
     */
    final class AuthCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {

            mAccessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);

            mUid = mAccessToken.getUid();

            long l_uid;
            // A uid that does not parse as a long ends the flow silently, with no profile request
            // and no message.
            try {
                l_uid = Long.parseLong(mUid);
            } catch (NumberFormatException e) {
                return;
            }

            final WeiboUserInfoRequest mWeiboUserInfoRequest = new WeiboUserInfoRequest(
                    RegisterActivity.this, APP_KEY, mAccessToken);

            mWeiboUserInfoRequest.requestUserInfo(l_uid,
                    new RequestListener() {
                        @Override
                        public void onComplete(String response) {
                            WeiBoUserBean weiboUserBean = JsonUtils.fromJsonString(
                                    response, WeiBoUserBean.class);

                            mUid2 = weiboUserBean.getIdstr();
                            mScreen_name = weiboUserBean.getScreen_name();
                            mName = weiboUserBean.getName();
                            // Maps Weibo gender codes to server values: m to "1", f to "2", n to
                            // an empty string. Any other code leaves mGender as an earlier login
                            // set it.
                            if (weiboUserBean.getGender().equals("m")) {
                                mGender = "1";
                            } else if (weiboUserBean.getGender().equals("f")) {
                                mGender = "2";
                            } else if (weiboUserBean.getGender().equals("n")) {
                                mGender = "";
                            }
                            mProfile_image_url = weiboUserBean
                                    .getProfile_image_url();
                            String cover_image_phone = weiboUserBean
                                    .getCover_image_phone();
                            thirdPartyLogin(mName, mUid2, mProfile_image_url,
                                    mGender, cover_image_phone);

                        }

                        @Override
                        public void onWeiboException(WeiboException e) {

                        }

                    });

            mAccessToken.isSessionValid();

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {
        }

    }

    /**
     * Posts the Weibo profile to third_login with source "weibo". A success with data first shows
     * a toast. Only when the response code is "1" is UserInfo stored with an empty password and
     * imLogin called with the stored user_name and user_sig. A failure shows a generic toast.
     */
    public final void thirdPartyLogin(String mName, String mUid2,
                                 String mProfile_image_url, String mGender, String mCover_image_phone) {
        ApiParams params = new ApiParams();

        showProgress("正在登录......");
        postParamsRequest( "/User/third_login/", ApiParams.thirdLoginParams(mName, mUid2, mProfile_image_url, "weibo", mGender, mCover_image_phone), "", new ResponseCallback() {

            @Override
            public void callBack(JsonObject jData,
                                 JsonArray jAllData, int jStatus, String msg,
                                 boolean success) {
                dismissProgress();
                if (success) {
                    if (jData != null) {
                        Toast.makeText(RegisterActivity.this, "微博授权登录成功", Toast.LENGTH_SHORT).show();
                        ThirdUserBean weiboResult = JsonUtils.fromJson(jData, ThirdUserBean.class);
                        String weiboMsg = weiboResult.getMsg();
                        String code = weiboResult.getCode();
                        if (code.equals("1")) {
                            UserInfo ui = JsonUtils.fromJson(jData, UserInfo.class);
                            ui.setPassword("");
                            UserInfo.getInstance().write(ui);
                            helper.imLogin(UserInfo.getInstance().getUser_name(), UserInfo.getInstance().getUser_sig());
                        }
                    }
                }else {
                    Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mSsoHander != null) {
            // Hands the SSO result to the handler so it can reach AuthCallback; the null check
            // covers results that arrive when initViews has not built the handler.
            mSsoHander.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
