/*
 * Runs a two-stage password recovery that launches this same screen twice. In the first stage it
 * checks the typed phone number with the server, asks for an SMS code (which a content observer on
 * the SMS provider can fill into the code field), and verifies that code. On success it starts a
 * new instance with the number and a stage flag as extras. The second instance reuses the same two
 * fields for the new password and its confirmation, submits the reset, then logs in, stores the
 * returned user data and opens the home page. The inherited params map is cleared and refilled
 * before each encrypted request.
 */
package com.dorvatia.hezong.auth.retrieve;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.DES;
import com.dorvatia.hezong.content.ReadSmsContent;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

/**
 * 找回密码的界面，可以输入验证码进行校验，也可以跳转到修改密码的界面，通过上一个界面的标记进行判断
 */
public class RetrievePasswordActivity extends BaseActivity {
    /**
     * True only in the second stage, read from the SECONDEPAGE extra; it picks the password layout
     * in initDataAfterOnCreate and the reset path in onClick.
     */
    private boolean getVerifycode;

    /**
     * A fresh countdown is created on every successful code send.
     */
    private MyCount mc;
    /**
     * Set by configurePassword from the first field once it passes the format check, and later
     * passed to the reset and login requests.
     */
    private String passWord;
    private String telephone;   //在第二个页面的时候从intent中获得。

    /**
     * Extra keys written by checkVerifyCode and read by initIntent; both sides must use the same
     * values or the second instance falls back to stage one.
     */
    private final String SECONDEPAGE = "isSecondPage?";
    private final String PHONENUMBER = "telephone";

    private Toolbar toolbar;
    private Button btn_next;
    private Button btn_sendmessage;
    private EditText et_phonenuber;
    private EditText et_verifycode;
    /**
     * Registered in initDataAfterOnCreate and unregistered in onDestroy.
     */
    private ReadSmsContent readSmsContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public void initViewAfterOnCreate() {
        toolbar = (Toolbar) findById(R.id.toolbar);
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
        btn_next = (Button) findById(R.id.btn_next);
        btn_sendmessage = (Button) findById(R.id.btn_sendmessage);
        et_phonenuber = (EditText) findById(R.id.et_phonenuber);
        et_verifycode = (EditText) findById(R.id.et_verifycode);
    }

    @Override
    public void initDataAfterOnCreate() {
        initIntent();   //在页面的构建之前需要判断他的是获取验证码还是修改密码
        if (getVerifycode) {
            initSecondView();
        } else {
            initFirstView();
        }
        btn_next.setOnClickListener(this);
        btn_sendmessage.setOnClickListener(this);

        readSmsContent = new ReadSmsContent(new Handler(), this, et_verifycode);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, readSmsContent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the observer from outliving the activity, and
        // nulling the field makes a second call a no-op.
        if (readSmsContent != null) {
            getContentResolver().unregisterContentObserver(readSmsContent);
            readSmsContent = null;
        }
        super.onDestroy();
    }

    /**
     * Send: a number in a valid format goes to the registration check; otherwise the field shakes
     * and no request is made. Next: stage two submits the reset only when configurePassword
     * passes; stage one verifies the code.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sendmessage:
                if(phoneIsRight()){
                    checkNumberFromServer(et_phonenuber.getText().toString().trim());
                }else{
                    shake(et_phonenuber);
                }
                break;
            case R.id.btn_next:
                if (getVerifycode) {
                    if(configurePassword()){
                        submitNewPassWord(telephone,passWord);
                    }
                } else {
                    checkVerifyCode();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The flag defaults to false, so a launch without extras is stage one. In that stage telephone
     * stays null until checkVerifyCode sets it.
     */
    private void initIntent() {
        getVerifycode = getIntent().getBooleanExtra(SECONDEPAGE, false);
        Log.i("lcs", "initIntent:" + getVerifycode);
        if (getVerifycode) {
            telephone = getIntent().getStringExtra(PHONENUMBER);
        }
    }

    /**
     * In stage two the number field becomes the new password and the code field its confirmation.
     * Next is enabled at once because no code is awaited; in stage one this class enables it only
     * after a code is sent.
     */
    private void initSecondView() {
        et_phonenuber.setHint(R.string.plear_input_new_psw);
        et_verifycode.setHint(R.string.plear_input_new_psw_again);
        btn_sendmessage.setVisibility(View.GONE);   //隐藏发送信息的按钮
        btn_next.setText(R.string.finishandlogin);
        btn_next.setEnabled(true);
    }

    private void initFirstView() {
    }

    /**
     * Moves the view 0 to 10 px on x, and CycleInterpolator(2) runs two full sine cycles over 300
     * ms, about 150 ms each. Because the sine ends at zero, the view ends at offset 0.
     */
    private void shake(TextView view) {
        TranslateAnimation anim = new TranslateAnimation(0, 10, 0, 0);//平移动画
        anim.setInterpolator(new CycleInterpolator(2));//设置插值器
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    private boolean phoneIsRight() {
        // Tests the untrimmed text, while onClick sends the trimmed text.
        return StringUtils.isMobilePhoneVerify(et_phonenuber.getText().toString());
    }


    /**
     * The format check uses the trimmed first field, but passWord keeps the untrimmed text and is
     * compared with the untrimmed confirmation. Each failure shows a toast, shakes the offending
     * field and returns false; only passing both checks returns true.
     */
    private boolean configurePassword(){
        if (StringUtils.isPasswordVerify(et_phonenuber.getText().toString().trim())) {
            passWord = et_phonenuber.getText().toString();
            if (StringUtils.isPwdEqualsConfirmPwd(passWord, et_verifycode.getText().toString())) {
                return true;
            } else {
                toShow("两次密码输入不一致");
                shake(et_verifycode);
            }
        } else {
            shake(et_phonenuber);
            toShow(getResources().getString(R.string.tv_errorpassword));
        }
        return false;
    }


    /**
     * Sends {"user_name": phone}, encrypted by DES.encryptDES, under "body". If building or
     * encrypting throws, the trace is printed and the request still goes out without a body entry.
     * In the callback, success with model.code 1 means the number is unregistered, so it only
     * warns. A failure with code 9 means the number exists and goes on to getDataFromServer.
     */
    private void checkNumberFromServer(@NonNull final String user_phone) {
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_name", user_phone);
            String str = DES.encryptDES(jsonObject.toString());
            params.put("body", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("验证中......");
        requestData("/User/Check_user_is_reg/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                // Returning on null also keeps JsonUtil.deserialize from being handed null.
                if (jData == null) {
                    toShow(msg);
                    return;
                }
                BaseModel model = JsonUtil.deserialize(jData, BaseModel.class);
                Log.i("lcs", "jData:" + jData.toString());
                // A success with any other code shows nothing.
                if (success) {
                    if (model.code == 1) {
                        toShow("此电话号码没有被注册，不能找回密码！");
                    }
                } else {
                    if (model.code == 9) {
                        getDataFromServer(user_phone);
                    } else {
                        toShow(msg);
                    }
                }
            }
        });
    }

    /**
     * Requests a code for the same number under the key user_phone. On failure it shows the
     * server's msg field when a body came back, and the callback's msg otherwise.
     */
    private void getDataFromServer(String user_prhone) {
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_phone", user_prhone);
            String str = DES.encryptDES(jsonObject.toString());
            params.put("body", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("验证码发送中......");
        requestData("/Captcha/Send_code/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                Log.i("lcs", "jData:" + jData);
                if (success) {
                    toShow("验证码已发送，请查收");
                    // 60000 ms with a 1000 ms interval: the first tick shows 59s, since 59999 /
                    // 1000 = 59. The display then drops about one second per tick until onFinish.
                    mc = new MyCount(60000, 1000);
                    mc.start();
                    btn_next.setEnabled(true);
                } else {
                    String errorMsg = jData != null ? jData.get("msg").getAsString() : msg;
                    toShow(errorMsg);
                }
            }
        });
    }

    private void checkVerifyCode() {
        // The number is read from the field again here. The number forwarded to stage two is
        // whatever the field holds when next is pressed.
        telephone = et_phonenuber.getText().toString().trim();
        String codeStr = et_verifycode.getText().toString().trim();
        params.clear();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_phone", telephone);
            jsonObject.put("code", codeStr);
            String str = DES.encryptDES(jsonObject.toString());
            params.put("body", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog("验证中......");
        requestData("/Captcha/Check_code/", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                dismissProgressDialog();
                // The extras use the keys initIntent reads, so the new instance opens in stage two
                // with this number.
                if (success) {
                    //跳转到下一个页面的操作.这里使用intent，对第二个界面进行标记
                    Bundle bundle = new Bundle();
                    bundle.putString(PHONENUMBER, telephone);
                    bundle.putBoolean(SECONDEPAGE, true);
                    readyGoWithBundle(bundle, RetrievePasswordActivity.class, false);
                } else if (jData != null) {
                    String errorMsg = jData.get("msg").getAsString();
                    toShow(errorMsg);
                } else {
                    toShow(msg);
                }
            }
        });
    }

    /**
     * 点击提交按钮之后，向服务器发送重新设置密码的请求。
     */
    private void submitNewPassWord(final String phone, final String passWord) {
        // The body comes from AppClient.setRetrieveCodeParams built from the telephone field and
        // the password, not from the params map. No progress dialog is shown here, so doLogin's
        // dialog is the first the user sees after pressing next.
        AppClient appClient = new AppClient();
        requestData("/User/reset_password/",
                appClient.setRetrieveCodeParams(telephone, passWord),
                "",
                new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray,
                                         int code, String msg, boolean success) {
                        Log.i("lcs", "看看都有啥：" + jData);
                        if (success) {
                            // Logs in with the same number and new password, so a successful reset
                            // leads straight to the home page.
                            doLogin(telephone, passWord);
                        }else{
                            if(jData!=null){
                                String errorMsg = jData.get("msg").getAsString();
                                toShow(errorMsg);
                            }else{
                                toShow(msg);
                            }
                        }
                    }
                });
    }



    /**
     * Shows a dialog and posts setUserLoginParams. On success setUserInfo runs first, so getApp()
     * already holds the new UserInfo when initTIMManager is called; HomePageActivity is then
     * opened. Failures show the body's msg when present.
     */
    public void doLogin(final String usr_name, final String password) {
        AppClient appClient = new AppClient();
        showProgressDialog("正在登录......");
        requestData("/User/Live_login/",
                appClient.setUserLoginParams(usr_name, password),
                "",
                new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray,
                                         int code, String msg, boolean success) {
                        dismissProgressDialog();
                        if (success) {
                            setUserInfo(jData, password);
                            getApp().initTIMManager();
                            readyGo(HomePageActivity.class, true);
                        } else if (jData != null) {
                            toShow(jData.get("msg").getAsString());
                        } else {
                            toShow(msg);
                        }
                    }
                });
    }

    /**
     * user_sig, user_name, user_id, user_avatar and user_type are required: a missing key makes
     * get return null, and getAsString then throws. The nickname falls back to the fixed prefix
     * followed by the id, e.g. id "42" appends "42", unless user_nick_name is present. The
     * UserInfo is handed to the app, then mirrored into SharePreManager.
     */
    private void setUserInfo(JsonObject jData, String password) {
        JsonObject data = jData.get("data").getAsJsonObject();
        String sig = data.get("user_sig").getAsString();
        String user_name = data.get("user_name").getAsString();
        String user_id = data.get("user_id").getAsString();
        String user_avater = data.get("user_avatar").getAsString();
        String user_nickname = "新朋友给个昵称呗" + user_id;
        String user_type = data.get("user_type").getAsString();
        if (data.has("user_nick_name")) {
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
        // Stored as a decimal string under sig_time, recording the moment of this login.
        long firstTime = System.currentTimeMillis();
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", firstTime + "", true);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", user_name, false);
        SharePreManager.setString("user_password", password, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nickname, false);
        SharePreManager.setString("user_type", user_type, false);
    }

    /**
     * 验证码重新获取的倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores clicking, the pink background and the original label once the 60 seconds run
         * out.
         */
        @Override
        public void onFinish() {
            btn_sendmessage.setClickable(true);
            btn_sendmessage.setBackgroundResource(R.drawable.button_pinkle);
            btn_sendmessage.setText("获取验证码");
        }

        /**
         * Uses setClickable rather than setEnabled, so presses during the countdown are ignored
         * while the button keeps its enabled state. The label shows whole seconds left by integer
         * division.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btn_sendmessage.setClickable(false);
            btn_sendmessage.setBackgroundResource(R.drawable.button_gray);
            btn_sendmessage.setText(millisUntilFinished / 1000 + "s");
        }
    }

}
