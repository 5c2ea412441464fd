/*
 * Verifies a phone number with a text code: the user enters a number, requests a code, types the
 * code in and taps next so the server can check it. Both edit fields feed afterTextChanged, which
 * enables the send button only for a valid number. A successful send starts a 60-second
 * SendCodeTimer that locks the send button, and a successful check shows a red packet dialog whose
 * confirmation closes the screen. userId comes from shared preferences and goes into both
 * requests.
 */
package com.dorvatia.hezong.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TestPhoneActivity extends BaseActivity implements TextWatcher {
    /**
     * extraParam stays empty here and is passed to both request builders.
     */
    private String extraParam = "";
    private String userId;

    @Bind(R.id.btn_back_new)
    Button btn_back_new;

    @Bind(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @Bind(R.id.bt_next_testphone)
    Button bt_next_testphone;//下一步
    @Bind(R.id.btn_sendcode_testphone)
    Button btn_sendcode_testphone;//发送验证码
    @Bind(R.id.test_phone_error)
    TextView test_phone_error;//手机错误
    @Bind(R.id.test_code_error)
    TextView test_code_error;//验证出错
    @Bind(R.id.et_userphone_testphone)
    EditText et_userphone_testphone;//输入手机号
    @Bind(R.id.et_code_testphone)
    EditText et_code_testphone;//输入验证码

    /**
     * phone and verifyCode are taken from the trimmed fields just before each request.
     */
    private String phone,verifyCode;
    @Override
    protected int getLayoutResId() {
        return R.layout.testphoneactivity;
    }

    @Override
    public void initViewAfterOnCreate() {

        userId = SharePreManager.getString("user_id","",false);
        btn_back_new.setOnClickListener(this);
        tv_topbar_title.setText("");
        et_code_testphone.addTextChangedListener(this);
        et_userphone_testphone.addTextChangedListener(this);
        bt_next_testphone.setOnClickListener(this);
        btn_sendcode_testphone.setOnClickListener(this);
    }

    @Override
    public void initDataAfterOnCreate() {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the local handling here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_back_new:
                finish();
                break;
            case R.id.btn_sendcode_testphone:
                // The number is checked again on tap. An invalid number disables the send button
                // and shows the phone error instead of sending.
                if (isPhoneValid()) {
                    phone = et_userphone_testphone.getText().toString().trim();

                    requestData("/Captcha/Send_code/", mAppClient.getSendCodeParams(userId, phone, extraParam), "", new RequestCallBack() {
                        @Override
                        public void callBack(JsonObject data, JsonArray extra, int code, String msg, boolean success) {
                            if (success) {
                                Toast.makeText(TestPhoneActivity.this, "验证码已发送，请查收", Toast.LENGTH_SHORT).show();
                                // Each successful send assigns a new timer, and the field keeps
                                // only the latest one for onDestroy to cancel.
                                countDownTimer = new SendCodeTimer();
                                countDownTimer.start();
                            } else {
                                // The error text comes from data's msg field when data is present,
                                // and from the callback's msg otherwise.
                                String error_mes = data != null ? data.get("msg").getAsString() : msg;
                                Toast.makeText(TestPhoneActivity.this, error_mes, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else{
                    btn_sendcode_testphone.setEnabled(false);
                    test_phone_error.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_next_testphone:
                boolean number = StringUtils.isEmpty(et_code_testphone.getText().toString());
                // Next sends the check only for a valid phone, with both fields sent trimmed.
                if(isPhoneValid()){
                    phone = et_userphone_testphone.getText().toString().trim();
                    verifyCode = et_code_testphone.getText().toString().trim();
                    requestData("/Captcha/Check_code/", mAppClient.getCheckCodeParams(userId, phone, extraParam,verifyCode), "", new RequestCallBack()  {
                        @Override
                        public void callBack(JsonObject data, JsonArray extra, int code, String msg, boolean success) {
                            // On success the next button is re-enabled and then the red packet
                            // dialog is shown.
                            if (success) {
                                //给出红包的提示
                                bt_next_testphone.setEnabled(true);
                                showRedPacketDialog();
                            }else{
                                String phone_error = data != null ? data.get("msg").getAsString() : msg;
                                Toast.makeText(TestPhoneActivity.this,phone_error,Toast.LENGTH_SHORT).show();
                                if(phone_error.equals("")){
                                    test_code_error.setVisibility(View.VISIBLE);
                                }
                            }
                        }


                    });
                }
                break;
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
        // Runs after an edit to either field. An invalid phone disables send, and a valid one
        // enables send and then enables next when the code field has text. With an empty code the
        // method returns without touching next, so next keeps its last state.
        if (!isPhoneValid()) {
            btn_sendcode_testphone.setEnabled(false);

        } else {
            btn_sendcode_testphone.setEnabled(true);
            boolean number = StringUtils.isEmpty(et_code_testphone.getText().toString());
            if(number == false ){
                if(!StringUtils.isEmpty(et_code_testphone.getText().toString())){
                    bt_next_testphone.setEnabled(true);
                }else{
                    bt_next_testphone.setEnabled(false);
                }
            }else{
                return;
            }

        }
    }

    /**
     * 验证电话号码是否合法
     */
    private boolean isPhoneValid() {
        // A number is valid when it is non-empty and accepted by StringUtils.isPhoneNumber. Both
        // checks apply to the untrimmed text.
        if (!StringUtils.isEmpty(et_userphone_testphone.getText().toString())
                && StringUtils.isPhoneNumber(et_userphone_testphone.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stays null until the first successful send. onDestroy cancels and clears it so that no tick
     * touches the views after the activity is destroyed.
     */
    SendCodeTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 60秒倒计时
     */
    final class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer() {
            // Runs 60000 ms in total and ticks every 1000 ms. onTick receives the milliseconds
            // that remain.
            super(60000, 1000);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the button becomes clickable again and its pink background
            // is restored.
            btn_sendcode_testphone.setClickable(true);
            btn_sendcode_testphone.setBackgroundResource(R.drawable.button_pinkle);
            btn_sendcode_testphone.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and gray, which blocks a second send during
            // the countdown.
            btn_sendcode_testphone.setClickable(false);
            btn_sendcode_testphone.setBackgroundResource(R.drawable.button_gray);
            // Integer division gives whole seconds, so 42500 ms left shows (42.
            btn_sendcode_testphone.setText("(" + millisUntilFinished / 1000 + "");

        }
    }

    /**
     * 获得红包
     */
    public void showRedPacketDialog(){
        // false is passed as showTipsDialog's last argument, while the other dialogs pass true.
        // Only a confirm closes the screen.
        showTipsDialog("", "您可以顺利的领取红包了！", new CallBackInterface() {


            @Override
            public void operation(boolean confirm) {
                if(confirm){
                    TestPhoneActivity.this.finish();
                }
            }
        }, false);
    }

}
