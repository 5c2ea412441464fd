/*
 * Runs a two-step password reset, with the same activity class launched once for each step. On the
 * first launch the two fields take a phone number and an SMS code. The send button first asks the
 * server whether the number is registered, then requests a code and starts a 60-second cooldown.
 * The next button verifies the code and relaunches this class with the phone number and a
 * second-page flag in the extras. On the second launch the same two fields take the new password
 * and its repeat: next resets the password, and liveLogin then stores the returned user and opens
 * the home page.
 */
package com.dorvatia.hezong.view.auth.retrieve;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.api.ApiParams;
import com.dorvatia.hezong.api.CryptoUtil;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.callback.ResponseCallback;
import com.dorvatia.hezong.model.BaseModel;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.observer.SmsObserver;
import com.dorvatia.hezong.util.JsonUtils;
import com.dorvatia.hezong.util.StringUtils;
import com.dorvatia.hezong.view.home.activity.HomePageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class RetrievePasswordActivity extends BaseActivity {

    Button nextButton;
    /**
     * Phone number used in both steps: on the first page it is taken from the field when next is
     * pressed, on the second it is read from the extras, and it is passed to the reset and login
     * requests.
     */
    String telephone;
    private Toolbar toolbar;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button sendCodeButton;
    private String newPassword;
    /**
     * Set once in initData from the extras; the hints, input types and every branch of onClick
     * depend on it.
     */
    private boolean isSecondPage;
    private TextView titleView;
    /**
     * Holds the timer from the latest successful send-code request.
     */
    SendCodeCountDownTimer sendCodeTimer;
    /**
     * Registered in initData and unregistered in onDestroy; it is given codeEdit.
     */
    private SmsObserver smsObserver;
    /**
     * Extra keys read in initData and written into the bundle that relaunches this class; both
     * sides must use the same keys.
     */
    private final String secondPageKey = "isSecondPage?";
    private final String telephoneKey = "telephone";

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar's own title is blanked because titleView shows the page title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.left_arrow_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        nextButton = (Button) findViewById(R.id.btn_next);
        sendCodeButton = (Button) findViewById(R.id.btn_sendmessage);
        phoneEdit = (EditText) findViewById(R.id.et_phonenuber);
        codeEdit = (EditText) findViewById(R.id.et_verifycode);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public final void initData() {
        // The extra defaults to false, so a launch without extras always starts on the
        // phone-and-code page.
        isSecondPage = getIntent().getBooleanExtra(secondPageKey, false);
        if (isSecondPage) {
            telephone = getIntent().getStringExtra(telephoneKey);
        }
        if (isSecondPage) {
            // The second page reuses the phone and code fields as the password and repeat fields
            // and only changes their hints. The send button is hidden and next is enabled at once,
            // because no code is sent on this page.
            phoneEdit.setHint(R.string.plear_input_new_psw);
            codeEdit.setHint(R.string.plear_input_new_psw_again);
            sendCodeButton.setVisibility(View.GONE);
            nextButton.setText(R.string.finishandlogin);
            nextButton.setEnabled(true);
            titleView.setText( "注册");
        } else {
            // Numeric input is set only on the first page; on the second page the input type from
            // the layout is kept.
            phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            titleView.setText("找回密码");
        }
        // Both buttons are routed to onClick, which switches on the view id.
        nextButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        //短信验证
        smsObserver = new SmsObserver(new Handler(), this, codeEdit);
        // The observer is registered for the SMS content URI with notifyForDescendants true;
        // onDestroy must unregister it.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
    }

    @Override
    protected void onDestroy() {
        // This undoes the registration made in initData. The field is then cleared, so a repeated
        // pass skips the unregister call.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_sendmessage: //发送验证码
                // An invalid number only shakes the field and sends no request.
                boolean isPhoneNumberRight = StringUtils.isPhoneNumber(phoneEdit.getText().toString());
                if (isPhoneNumberRight) {
                    final String phone = phoneEdit.getText().toString().trim();
                        /*
                         *先去验证手机号是否注册
                         */
                    requestParams.clear();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_name", phone);
                        // The JSON {"user_name": phone} is encrypted as a whole. If building or
                        // encrypting fails, the trace is printed and sendRequest is still called
                        // with the map left empty.
                        String body = CryptoUtil.encrypt(jsonObject.toString());
                        requestParams.put("body", body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Each showLoading here is matched by the dismissLoading at the top of its
                    // callback.
                    showLoading("验证中......");
                    sendRequest("/User/Check_user_is_reg/", "", new ResponseCallback() {
                        @Override
                        public void callBack(JsonObject jData, JsonArray jsonArray, int code, String msg, boolean isSuccess) {
                            dismissLoading();
                            BaseModel baseinfo = JsonUtils.fromJson(jData, BaseModel.class);
                            // For this flow, success with code 1 means the number has no account,
                            // and the flow stops with a toast. Only a failure carrying code 9 goes
                            // on to send a code; any other failure shows the message.
                            if (isSuccess) {
                                if (baseinfo.code == 1) {
                                    showToast("此电话号码没有被注册，不能找回密码！");
                                }
                            } else {
                                if (baseinfo.code == 9) {
                                    requestParams.clear();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("user_phone", phone);
                                        jsonObject.put("type", "2");
                                        String body = CryptoUtil.encrypt(jsonObject.toString());
                                        requestParams.put("body", body);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    showLoading("验证码发送中......");
                                    sendRequest("/Captcha/Send_code/", "", new ResponseCallback() {
                                        @Override
                                        public void callBack(JsonObject jData, JsonArray jsonArray, int code, String msg, boolean isSuccess) {
                                            dismissLoading();
                                            if (isSuccess) {
                                                showToast("验证码已发送，请查收");
                                                // Each successful send starts a new 60-second timer,
                                                // which keeps the send button disabled, and enables
                                                // next so the code can be checked.
                                                sendCodeTimer = new SendCodeCountDownTimer();
                                                sendCodeTimer.start();
                                                nextButton.setEnabled(true);
                                            } else if (jData != null) {
                                                String body = jData.get("msg").getAsString();
                                                showToast(body);
                                            } else {
                                                showToast(msg);
                                            }
                                        }
                                    });
                                } else {
                                    showToast(msg);
                                }
                            }
                        }
                    });
                } else {
                    shakeView(phoneEdit);
                }
                break;
            case R.id.btn_next:
                // Either validation failure clears this flag, and the reset request is sent only
                // while it is still true.
                boolean isctready = true;
                if (isSecondPage) {
                    // The first field must pass isValidPassword, and the second must then match it
                    // through isSame. Each failure shakes the field at fault and shows a toast.
                    boolean password = StringUtils.isValidPassword(phoneEdit.getText().toString().trim());
                    if (password) {
                        newPassword = phoneEdit.getText().toString();
                        boolean passSame = StringUtils.isSame(newPassword, codeEdit.getText().toString());
                        if (!passSame) {
                            showToast("两次密码输入不一致");
                            shakeView(codeEdit);
                            isctready = false;
                        }
                    } else {
                        shakeView(phoneEdit);
                        showToast(getResources().getString(R.string.tv_errorpassword));
                        isctready = false;
                    }
                    if (isctready) {
                        // The password is copied into a final local so the callback can hand it to
                        // liveLogin, which logs in with the password that was just set.
                        final String password1 = newPassword;
                        ApiParams RequestParams = new ApiParams();
                        sendRequest("/User/reset_password/", ApiParams.resetPasswordParams(telephone, password1), "", new ResponseCallback() {
                            @Override
                            public void callBack(JsonObject jData, JsonArray jsonArray, int code, String msg, boolean isSuccess) {
                                if (isSuccess) {
                                    liveLogin(telephone, password1);
                                } else {
                                    if (jData != null) {
                                        String body1 = jData.get("msg").getAsString();
                                        showToast(body1);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // telephone is assigned before the request so that the callback's bundle
                    // carries the number the code was checked against.
                    telephone = phoneEdit.getText().toString().trim();
                    String code = codeEdit.getText().toString().trim();
                    requestParams.clear();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("user_phone", telephone);
                        jsonObject.put("code", code);
                        String body = CryptoUtil.encrypt(jsonObject.toString());
                        requestParams.put("body", body);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showLoading("验证中......");
                    sendRequest("/Captcha/Check_code/", "", new ResponseCallback() {
                        @Override
                        public void callBack(JsonObject jData, JsonArray jsonArray, int code, String msg, boolean isSuccess) {
                            dismissLoading();
                            if (isSuccess) {
                                Bundle bundle = new Bundle();
                                // These keys must match the ones initData reads, or the new
                                // instance opens on the first page.
                                bundle.putString(telephoneKey, telephone);
                                bundle.putBoolean(secondPageKey, true);
                                openActivity(bundle, RetrievePasswordActivity.class);
                            } else {
                                if (jData != null) {
                                    String body = jData.get("msg").getAsString();
                                    showToast(body);
                                } else {
                                    showToast(msg);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 界面晃动
     */
    private static void shakeView(TextView v) {
        // The view moves 10 px to the right and back; CycleInterpolator(2) runs that motion twice
        // within 300 ms, which gives the shake.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(2));
        translateAnimation.setDuration(300);
        v.startAnimation(translateAnimation);
    }

    /**
     * Counts down 60 s in 1 s ticks. Each tick shows the whole seconds left by integer division
     * (e.g. 45300 ms left shows "45s"), and onFinish makes the button clickable again and restores
     * its background and label.
     */
    final class SendCodeCountDownTimer extends CountDownTimer {
        public SendCodeCountDownTimer() {
            super(1000 * 60, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is set unclickable on every tick rather than once when the timer starts.
            sendCodeButton.setClickable(false);
            sendCodeButton.setBackgroundResource(R.drawable.button_gray);
            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setClickable(true);
            sendCodeButton.setBackgroundResource(R.drawable.button_pinkle);
            sendCodeButton.setText("获取验证码");
        }
    }

    /**
     * Logs in with the given phone and password. On success the response's "data" object is parsed
     * into a UserInfo, the password is set on it, and it is written through the UserInfo
     * singleton. activityManager.finishActivities is then given this activity, and the home page
     * is opened.
     */
    public final void liveLogin(String phone, final String password) {
        ApiParams RequestParams = new ApiParams();
        showLoading("正在登录......");
        sendRequest("/User/Live_login/", ApiParams.loginParams( phone, password), "", new ResponseCallback() {
            @Override
            public void callBack(JsonObject jData, JsonArray jsonArray, int code, String msg, boolean isSuccess) {
                dismissLoading();
                if (isSuccess) {
                    UserInfo userInfo = JsonUtils.fromJson(jData.getAsJsonObject("data"), UserInfo.class);
                    // The stored record carries the password that was passed in, which after a
                    // reset is the new one.
                    userInfo.setPassword(password);
                    UserInfo.getInstance().write(userInfo);
                    activityManager.finishActivities(RetrievePasswordActivity.this);
                    openActivity(HomePageActivity.class);
                } else {
                    if (jData != null) {
                        String body1 = jData.get("msg").getAsString();
                        showToast(body1);
                    } else {
                        showToast(msg);
                    }
                }
            }
        });
    }
}
