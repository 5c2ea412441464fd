/*
 * Runs account registration by phone number, plus sign-in through WeChat and Weibo. Phone
 * registration is a chain of server calls. Get Code first checks that the number is not yet
 * registered, then asks for an SMS code and starts a 60-second lock on the button. Register
 * validates the form, verifies the code and then submits the account. On success it stores the
 * returned session fields in preferences and on the application, initialises the IM manager and
 * opens the home page. Every phone request shares the inherited params map, which each step clears
 * and refills with a DES-encrypted JSON body before calling requestData. Weibo sign-in goes
 * through the SSO handler, fetches the user profile and posts it to the third-party login
 * endpoint. WeChat sign-in only sends an auth request through the shared API.
 */
package com.dorvatia.hezong.auth.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.dorvatia.hezong.auth.login.LoginActivity;
import com.dorvatia.hezong.auth.weiboapi.UsersAPI;
import com.dorvatia.hezong.auth.weiboapi.WeiBoUserBean;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.content.ReadSmsContent;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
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

import org.json.JSONObject;

/**
 * Implements TextWatcher only for the phone field, whose edits decide whether the Get Code button
 * is enabled.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {
    public static final int ERROR_ACCOUNT_EXIT = -1;
    public static final int ERROR_ACCOUNT_IILEGAL = -2;
    public static final int ERROR_USERNAME_EXIT = -3;
    public static final int ERROR_CODE_TOO_SHORT = -4;
    public static final int ERROR_CODE_TOO_LONG = -5;
    public static final int ERROR_CODE_IILEGAL = -6;
    public static final int ERROR_CODE_NOT_EQUAL = -7;
    public static final int ERROR_EMPTY_INPUT = -8;
    public static final int ERROR_INTERNET = -9;
    public static final int ERROR_REGISTER_FAIL = -10;
    public static final int ERROR_CLEAN = 0;
    private TextView tv_codeError;
    private Toolbar toolbar;
    /**
     * 微博授权回调地址
     */
    private static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
    /**
     * 微博授权时所需要的权限
     **/
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
            "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog," + "invitation_write";
    /**
     * Created in initViewAfterOnCreate, used to start Weibo authorization, and fed activity
     * results in onActivityResult.
     */
    private SsoHandler mSsoHandler;
    // Activity 中获得并保存 Token 相关信息的实例对象
    private Oauth2AccessToken mAccessToken;
    /**
     * Filled by RegisterActivity$$ViewBinder. initViewAfterOnCreate dereferences it, so binding
     * must already have run by then.
     */
    @Bind(R.id.tv_blog)
    TextView tv_blog;
    // SSO 授权认证实例
    private AuthInfo mAuthInfo;
    @Bind(R.id.tv_wechat)
    TextView tv_wechat;
    private EditText mUserPhoneEditText;
    private TextView tv_phoneErroe;
    private EditText mPasswordEt;
    private TextView tv_back;
    private EditText mCodeEditText;
    private Button mGetCodeBtn;
    private Button mRegisterBtn;
    private CheckBox iv_showpassword;
    private TextView mRegisterTipsTextView;
    /**
     * codeStr, telephone and password hold the form values captured when Register is tapped, and
     * the code-check callback hands them to onSXRegister. telephone is also rewritten by
     * onSmsRegister.
     */
    String codeStr;
    String telephone;
    String password;
    /**
     * Replaced each time a code is sent, and cancelled and cleared in onDestroy.
     */
    private MyCount mc;
    /**
     * Registered on the SMS content URI in initDataAfterOnCreate and unregistered in onDestroy. It
     * is handed the code field.
     */
    private ReadSmsContent mSmsObserver;
    public static String TAG = "RegisterActivity";
    /**
     * These profile fields are filled from the Weibo user response in AuthListener. Only name,
     * idstr, profile_image_url and gender are passed on to getLoginXB.
     */
    private String idstr;
    private String screen_name;
    private String name;
    private String gender;
    private String profile_image_url;
    private String uid;


    @OnClick(R.id.accessprovision)
    void click() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before content is added, so this call comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_new;
    }

    @Override
    public void initViewAfterOnCreate() {
        // Both social buttons use this activity as listener, so their clicks land in the onClick
        // switch below.
        tv_blog.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        // 创建微博实例
        mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", REDIRECT_URL, SCOPE);
        mSsoHandler = new SsoHandler(RegisterActivity.this, mAuthInfo);

        mUserPhoneEditText = (EditText) findViewById(R.id.et_userphone);
        // Only the phone field is watched; every edit re-evaluates the Get Code button in
        // afterTextChanged.
        mUserPhoneEditText.addTextChangedListener(this);
        mCodeEditText = (EditText) findViewById(R.id.et_code);
        mRegisterTipsTextView = (TextView) findViewById(R.id.register_tips);
        mSelfUserInfo = ((StarApplication) getApplication()).getMyselfUserInfo();
        mPasswordEt = (EditText) findViewById(R.id.et_password);
        mGetCodeBtn = (Button) findViewById(R.id.btn_smsregister);
        mGetCodeBtn.setOnClickListener(this);
        mRegisterBtn = (Button) findViewById(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);
        tv_phoneErroe = (TextView) findViewById(R.id.tv_phoneerror);
        tv_codeError = (TextView) findViewById(R.id.tv_codeerror);
        tv_back = (TextView) findViewById(R.id.tv_back_login);
        tv_back.setOnClickListener(this);
        iv_showpassword = (CheckBox) findViewById(R.id.iv_showpassword);
        iv_showpassword.setOnClickListener(this);
        toolbar = (Toolbar) findById(R.id.toolbar);
        // The toolbar becomes the action bar with an empty title, and its back arrow simply
        // finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.left_arrow_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initDataAfterOnCreate() {
        Handler handler = new Handler();
        // The Handler binds to the calling thread's looper, and the observer also receives this
        // activity and the code field.
        mSmsObserver = new ReadSmsContent(handler, this, mCodeEditText);
        // 第二个参数，即是否也监听子路径
        getContentResolver()
                .registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    /**
     * 手机号注册,先检查手机号是否已经注册
     */
    public void onSmsRegister() {
        // The trimmed number is kept in the telephone field before the availability check runs.
        telephone = mUserPhoneEditText.getText().toString().trim();
        checkNumberFromServer(telephone);
    }

    /**
     * 检查用户手机号是否注册
     *
     * @param user_phone 手机号码
     */
    private void checkNumberFromServer(@NonNull final String user_phone) {
        // params is shared by every request in this activity, so it is cleared first to drop the
        // previous request's body.
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", user_phone);
            // The JSON is DES-encrypted and sent as the single body parameter. If building or
            // encrypting throws, params stays empty and the request is still sent.
            String encrypted = DES.encryptDES(jsonObject.toString());
            params.put("body", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("验证中.....");
        requestData("/User/Check_user_is_reg/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                // Only a successful response with code 1 moves on to sending the code; a
                // successful response with any other code does nothing. A failed response with
                // code 9 means the number is taken, and any other failure shows the callback
                // message.
                BaseModel model = JsonUtil.deserialize(jData, BaseModel.class);
                if (success) {
                    if (model.code == 1) getDataFromServer(user_phone);
                } else {
                    if (model != null && model.code == 9) {
                        toShow("此电话号码已经被注册");
                    } else {
                        toShow(msg);
                    }
                }
            }
        });
    }

    /**
     * 发起请求，获取手机验证码
     *
     * @param user_prhone 手机号码
     */
    private void getDataFromServer(String user_prhone) {
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            // The key here is user_phone, while the availability check sends the same number as
            // user_name.
            jsonObject.put("user_phone", user_prhone);
            String encrypted = DES.encryptDES(jsonObject.toString());
            params.put("body", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("正在发送验证码......");
        requestData("/Captcha/Send_code/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                Log.i("lcs", "jData:" + jData);
                dismissProgressDialog();
                if (success) {
                    toShow("验证码已发送，请查收");
                    // A 60000 ms countdown with 1000 ms ticks: MyCount locks the button and shows
                    // the remaining seconds until onFinish restores it.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                } else {
                    if (jData != null) {
                        // The server's own msg from the response body is preferred, and the
                        // callback's msg is used when there is no body.
                        String errorMsg = jData.get("msg").getAsString();
                        toShow(errorMsg);
                    } else {
                        toShow(msg);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_smsregister:
                // An invalid number shakes the button instead of sending; phoneIsRight has already
                // shown its error label or toast.
                if (phoneIsRight()) {
                    onSmsRegister();
                } else {
                    shake(mGetCodeBtn);
                }
                break;
            case R.id.btn_register:
                // fillingAllRight checks phone, then password, then code, and stops at the first
                // failure.
                if (fillingAllRight()) {
                    // The values are read again at this point, so the submitted phone is whatever
                    // the field holds now, not necessarily the number the code was sent to.
                    codeStr = mCodeEditText.getText().toString().trim();
                    telephone = mUserPhoneEditText.getText().toString().trim();
                    password = mPasswordEt.getText().toString().trim();
                    //验证验证码
                    params.clear();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_phone", telephone);
                        jsonObject.put("code", codeStr);
                        String encrypted = DES.encryptDES(jsonObject.toString());
                        params.put("body", encrypted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showProgressDialog("正在注册......");
                    // Registration has two steps: the code is verified first, and only a
                    // successful check submits the account through onSXRegister.
                    requestData("/Captcha/Check_code/", "", new RequestCallBack() {
                        @Override
                        public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                            dismissProgressDialog();
                            if (success) {
                                onSXRegister(telephone, codeStr, password);
                            } else {
                                if (jData != null) {
                                    String errorMsg = jData.get("msg").getAsString();
                                    toShow(errorMsg);
                                } else {
                                    toShow(msg);
                                }
                            }

                        }
                    });

                }
                break;

            case R.id.iv_showpassword:
                // Checked shows the password as plain text; unchecked masks it again.
                if (iv_showpassword.isChecked()) {
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_back_login:
                readyGo(LoginActivity.class, true);
                break;
            case R.id.tv_wechat:
                // Writes false to the income preference before WeChat auth starts.
                SharePreManager.setBoolean("income", false, false);
                IWXAPI api = StarApplication.api;
                // The request goes out only if WeChat is installed and its supported API level is
                // at least the SDK's MIN_SDK_INT. Otherwise a hint is shown and the case ends
                // early.
                if (!api.isWXAppInstalled()) {
                    toShow(R.string.weixin_anzhuang);
                    break;
                } else if (!(api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT)) {
                    toShow(R.string.weixin_update);
                    break;
                }
                // Only the request is sent from here; this activity has no handler for the WeChat
                // response.
                api.registerApp("YOUR_WECHAT_APP_ID");
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for profile access, and state is a fixed tag that WeChat
                // echoes back with its response.
                req.scope = "snsapi_userinfo";
                req.state = "carjob_wx_login";
                StarApplication.api.sendReq(req);
                break;
            case R.id.tv_blog:
                // Starts Weibo SSO. The result comes back through onActivityResult into
                // AuthListener.
                mSsoHandler.authorize(new AuthListener());
                break;
            default:
                break;
        }
    }

    /**
     * Log In By blog
     * 微博登录
     */
    public void getLoginXB(String nickname, String unionid, String headimgurl, String sex) {
        // Uses parameters built by AppClient with the platform tag weibo, instead of the shared
        // params map filled by the phone steps.
        AppClient appClient = new AppClient();
        showProgressDialog("正在登录......");
        requestData("/User/third_login/", appClient.getUserOtherLoginParams(nickname, unionid,
                headimgurl, "weibo",sex), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                if (success) {
                    if (jData != null) {
                        // The success toast appears as soon as a body exists, before the code is
                        // checked. Only code "1" stores the session and opens the home page.
                        Toast.makeText(RegisterActivity.this, "微博授权登录成功", Toast.LENGTH_SHORT).show();
                        ThirdUserBean thirdUserBean = JsonUtil.deserialize(jData, ThirdUserBean.class);
                        thirdUserBean.getMsg();
                        if (thirdUserBean.getCode().equals("1")) {
                            setUserInfoWeiBo(jData);
                            // The session is stored first, then the IM manager is initialised,
                            // then the home page opens, the same order used after phone
                            // registration.
                            getApp().initTIMManager();
                            readyGo(HomePageActivity.class, true);
                        }
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置登录的信息 如果用微博登陆
     *
     * @param jData
     */
    private void setUserInfoWeiBo(JsonObject jData) {
        // Each field is read with get(...).getAsString(). A missing key makes get return null and
        // the read throw, so the response must carry all six fields under data.
        JsonObject data = jData.get("data").getAsJsonObject();
        String user_sig = data.get("user_sig").getAsString();
        String user_name = data.get("user_name").getAsString();
        String user_id = data.get("user_id").getAsString();
        String user_avater = data.get("user_avatar").getAsString();
        String user_type = data.get("user_type").getAsString();
        String user_nick_name = data.get("user_nick_name").getAsString();
        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUsersig(user_sig);
        mSelfUserInfo.setUserName(user_name);
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUserNickName(user_nick_name);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);
        getApp().setUserInfo(mSelfUserInfo);
        long firstTime = System.currentTimeMillis(); // 记录首次登录时的时间戳，登录成功后，缓存起来
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", firstTime + "", true);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", user_sig, false);
        SharePreManager.setString("user_name", user_name, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nick_name, false);
        SharePreManager.setString("user_type", user_type, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the button after the activity is gone, and
        // unregistering releases the observer added in initDataAfterOnCreate. Both are nulled, so
        // a second pass does nothing.
        if (mc != null) {
            mc.cancel();
            mc = null;
        }
        if (mSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mSmsObserver);
            mSmsObserver = null;
        }
    }

    /**
     * 提交注册信息到服务器
     *
     * @param telephone
     * @param password
     */
    private void onSXRegister(final String telephone, final String code, final String password) {
        // Submits the phone, password and already-verified code to the registration endpoint in
        // one encrypted body.
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", telephone);
            jsonObject.put("password", password);
            jsonObject.put("code", code);
            String encrypted = DES.encryptDES(jsonObject.toString());
            params.put("body", encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("获取数据......");
        requestData("/user/Live_reg/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                if (success) {
                    if (jData != null) {
                        // 与其他登录路径一致，用户字段读 data
                        JsonObject data = jData.get("data").getAsJsonObject();
                        // Only sig, id and type come from the response. The user name and phone
                        // are the submitted number, and the password is also written to
                        // preferences.
                        String user_sig = data.get("user_sig").getAsString();
                        String user_id = data.get("user_id").getAsString();
                        String user_type = data.get("user_type").getAsString();
                        long firstTime = System.currentTimeMillis(); // 记录首次登录时的时间戳，登录成功后，缓存起来
                        SharePreManager.setBoolean("user_is_login", true, true);
                        SharePreManager.setString("user_id", user_id, false);
                        SharePreManager.setString("user_id", user_id, false);
                        SharePreManager.setString("user_sig", user_sig, false);
                        SharePreManager.setString("sig_time", firstTime + "", false);
                        SharePreManager.setString("user_name", telephone, false);
                        SharePreManager.setString("user_password", password, false);
                        SharePreManager.setString("user_type", user_type, false);
                        UserInfo mSelfUserInfo = new UserInfo();//登陆到云直播
                        mSelfUserInfo.setUsersig(user_sig);
                        mSelfUserInfo.setUserPhone(telephone);
                        mSelfUserInfo.setUserName(telephone);
                        mSelfUserInfo.setUser_id(user_id);
                        mSelfUserInfo.setUser_type(user_type);
                        mSelfUserInfo.setEnv(0);
                        getApp().setUserInfo(mSelfUserInfo);
                        getApp().initTIMManager();
                        readyGo(HomePageActivity.class, true);
                    }
                } else {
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when the field is non-empty and exactly 11 characters long; for example, 10
        // digits keeps it disabled. The real format check is left to phoneIsRight when the button
        // is clicked.
        if (!checkViewText(mUserPhoneEditText) && phoneIsEnough()) {
            mGetCodeBtn.setEnabled(true);
        } else {
            mGetCodeBtn.setEnabled(false);
        }


    }

    /**
     * The code field is checked with showError and no error label, so an empty code only moves
     * focus and shows a toast.
     */
    private boolean fillingAllRight() {
        boolean result = false;
        if (phoneIsRight()) {
            if (passwordIsRight()) {
                if (!showError(mCodeEditText, null)) {
                    toShow("验证码不能为空");
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * tv_codeError serves as the password's error label. It is shown when the password is empty or
     * StringUtils.isPasswordVerify rejects it, and hidden once it passes.
     */
    private boolean passwordIsRight() {
        boolean result = false;
        if (showError(mPasswordEt, tv_codeError)) {
            if (StringUtils.isPasswordVerify(mPasswordEt.getText().toString())) {
                tv_codeError.setVisibility(View.INVISIBLE);
                result = true;
            } else {
                tv_codeError.setVisibility(View.VISIBLE);
                mPasswordEt.requestFocus();
            }
        }
        return result;
    }

    private boolean phoneIsEnough() {
        // Counts characters only and checks no digits, so "1234567890a" is still enough.
        boolean result = !StringUtils.isNullOrEmpty(mUserPhoneEditText.getText().toString()) && mUserPhoneEditText.getText().toString().length() == 11;
        return result;
    }

    /**
     * An empty field shows the label through showError. A non-empty value that isMobilePhoneVerify
     * rejects shows the label, takes focus and shows a toast. On success the label stays as
     * showError left it, which is hidden.
     */
    private boolean phoneIsRight() {
        boolean result = false;
        if (showError(mUserPhoneEditText, tv_phoneErroe)) {
            if (StringUtils.isMobilePhoneVerify(mUserPhoneEditText.getText()
                    .toString())) {
                result = true;
            } else {
                tv_phoneErroe.setVisibility(View.VISIBLE);
                mUserPhoneEditText.requestFocus();
                toShow("您输入的手机号码有误！");
            }
        }
        return result;
    }

    private void shake(TextView view) {
        // Slides 10 px right and back. CycleInterpolator(2) runs two sine cycles inside 300 ms, so
        // the view wiggles twice.
        TranslateAnimation anim = new TranslateAnimation(0, 10, 0, 0);
        anim.setInterpolator(new CycleInterpolator(2));
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    /**
     * Returns true when the view has text and false when it is empty. When empty it shows the
     * optional error label and focuses the view; otherwise it hides the label.
     */
    private boolean showError(TextView view, TextView viewError) {
        boolean result = false;
        if (checkViewText(view)) {
            if (viewError != null) {
                viewError.setVisibility(View.VISIBLE);
            }
            view.requestFocus();
        } else {
            if (viewError != null) {
                viewError.setVisibility(View.INVISIBLE);
            }
            result = true;
        }
        return result;
    }

    /**
     * True means empty, so callers negate it to mean the view has text.
     */
    private boolean checkViewText(TextView view) {
        return (StringUtils.isNullOrEmpty(view.getText().toString()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the Weibo SSO result. An empty uid ends here; otherwise the uid is parsed, the user
     * profile is requested, and its fields feed getLoginXB. Cancel and both exception callbacks do
     * nothing.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            uid = mAccessToken.getUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            Log.e("=========", uid);
            // The uid must be numeric; a non-numeric value throws NumberFormatException out of
            // onComplete.
            long l_uid = Long.parseLong(uid);
            UsersAPI usersAPI = new UsersAPI(RegisterActivity.this, "YOUR_WEIBO_APP_KEY", mAccessToken);
            usersAPI.show(l_uid, new RequestListener() {
                @Override
                public void onComplete(String s) {
                    Log.e("=======", s);
                    // The raw profile JSON is mapped onto WeiBoUserBean. The name field, not
                    // screen_name, is sent on as the nickname.
                    WeiBoUserBean weiBoUserBean = JsonUtil.deserialize(s, WeiBoUserBean.class);
                    idstr = weiBoUserBean.getIdstr();
                    screen_name = weiBoUserBean.getScreen_name();
                    name = weiBoUserBean.getName();
                    gender = weiBoUserBean.getGender();
                    profile_image_url = weiBoUserBean.getProfile_image_url();

                    getLoginXB(name, idstr, profile_image_url, gender);
                }

                @Override
                public void onWeiboException(WeiboException e) {

                }
            });

            mAccessToken.getPhoneNum();


            if (mAccessToken.isSessionValid()) {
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
     * Locks the Get Code button while it runs and restores it when done, changing only the
     * button's clickability, background and text.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clickability is a separate flag from the enabled state that afterTextChanged
            // manages, so neither overwrites the other.
            mGetCodeBtn.setClickable(true);
            mGetCodeBtn.setBackgroundResource(R.drawable.button_pinkle);
            mGetCodeBtn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeBtn.setClickable(false);
            mGetCodeBtn.setBackgroundResource(R.drawable.button_gray);
            // Integer division drops the fraction, so 45500 ms left shows "45s".
            mGetCodeBtn.setText(millisUntilFinished / 1000 + "s");

        }
    }

}
