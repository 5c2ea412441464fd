/*
 * Runs a phone-binding step: the user enters a mobile number, asks for a verification code, then
 * submits number and code for checking before the host ApplyActivity shows its next step fragment.
 * onCreateView binds the views, reads the stored user id and registers the fragment as click
 * listener and text watcher. Text changes decide when the send and submit buttons are enabled.
 * Both buttons pass validatePhoneInput before posting through postRequest, and each callback does
 * nothing once the fragment has no activity. A successful send starts a 60-second countdown on the
 * send button, which onDestroyView cancels.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.ui.activity.ApplyActivity;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/** 认证申请的绑定手机号
 */
public class BoundPhoneFragement extends Fragment implements TextWatcher, View.OnClickListener {
	View rootView;
    @Bind(R.id.bt_fragment)
    Button bt_fragment;
    @Bind(R.id.btn_sendcode_apply)
    Button btn_sendcode_apply;
    @Bind(R.id.et_userphone_apply)
    EditText et_userphone_apply;
    @Bind(R.id.et_code_apply)
    EditText et_code_apply;
    @Bind(R.id.tv_phoneerror)
    TextView tv_phoneerror;
    @Bind(R.id.tv_codephone_error)
    TextView tv_codephone_error;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.phone)
    TextView phone;

    /**
     * Both hold the trimmed values last taken from the inputs when a request is built.
     */
    String phoneNumber;
    String verifyCode;

    /**
     * Read once in onCreateView and sent with both the send-code and check-code requests.
     */
    private String userId;
    /**
     * Assigned by each successful send-code callback; onDestroyView cancels it and clears it.
     */
    CodeCountDownTimer countDownTimer;
    /**
     * One map object is handed to every request, and postRequest replaces its body entry on each
     * call.
     */
    protected HashMap<String, String> params = new HashMap<String, String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_boundphone, container, false);
        // Must run before any bound field is touched; it fills every @Bind field from rootView.
        ButterKnife.bind(this, rootView);
        tv_phone.setTextColor(getResources().getColor(R.color.pinkle));
        tv_phone.setBackgroundResource(R.drawable.circular_line_red);
        phone.setTextColor(getResources().getColor(R.color.pinkle));

        userId = SharePreManager.getString("user_id","",false);
        bt_fragment.setOnClickListener(this);
        // Both inputs share this watcher, so afterTextChanged re-checks both fields whichever one
        // changed.
        et_userphone_apply.addTextChangedListener(this);
        btn_sendcode_apply.setOnClickListener(this);
        et_code_apply.addTextChangedListener(this);
        return rootView;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 验证手机号输入
     * @return 验证成功返回true, 否则返回 false
     */
    private boolean validatePhoneInput() {
        // Runs in two stages. Empty text shows the tip, focuses the input and returns false with
        // no toast. Only non-empty text reaches isMobileNumber. A number it rejects first has the
        // tip hidden, then shown again with a toast.
        TextView phoneInput = this.et_userphone_apply;
        TextView phonetip = this.tv_phoneerror;
        boolean passed = true;
        if (isTextEmpty(phoneInput)) {
            passed = false;

            if (phonetip != null) {
                phonetip.setVisibility(TextView.VISIBLE);
            }
            phoneInput.requestFocus();
        } else {
            if (phonetip != null) {
                phonetip.setVisibility(TextView.INVISIBLE);
            }
        }

        if (passed) {
            if(!StringUtil.isMobileNumber(et_userphone_apply.getText().toString())) {
                passed = false;
                tv_phoneerror.setVisibility(TextView.VISIBLE);
                et_userphone_apply.requestFocus();
                Toast.makeText(getActivity(), "您输入的手机号码有误！", Toast.LENGTH_SHORT).show();
            }
        }
        return passed;
    }


    /** return true if TextView is empty */
    private static boolean isTextEmpty(TextView t) {
        return StringUtil.isEmpty(t.getText().toString());
    }

    /**
     * The body string is stored under "body" in the shared params map before the AsyncRequest is
     * built and started.
     */
    private void postRequest(String url, String body, RequestCallBack callback) {
        params.put("body",body);
        new AsyncRequest(getActivity(),
                url, params, "", callback).doWork();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The 11-character test uses the untrimmed text, so spaces count toward the length.
        // bt_fragment is only updated inside this branch; below 11 characters it keeps whatever
        // enabled state it last had.
        if (!isTextEmpty(et_userphone_apply) && !StringUtil.isEmpty(et_userphone_apply.getText().toString().toString()) &&
                et_userphone_apply.getText().toString().length() == 11) {
            btn_sendcode_apply.setEnabled(true);
            if (!isTextEmpty(et_code_apply) && !StringUtil.isEmpty(et_code_apply.getText().toString())) {
                bt_fragment.setEnabled(true);
            } else {
                bt_fragment.setEnabled(false);
            }
        } else {
            btn_sendcode_apply.setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops later ticks from writing to the send button after the view is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendcode_apply:
                if(!validatePhoneInput()) {
                    // Moves the button 10 pixels along x. CycleInterpolator(2) turns that into two
                    // back-and-forth swings within the 300 ms duration.
                    TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
                    shake.setInterpolator(new CycleInterpolator(2));
                    shake.setDuration(300);
                    btn_sendcode_apply.startAnimation(shake);
                } else {
                    // Trimmed here, although validation and the length check ran on the untrimmed
                    // text.
                    phoneNumber = et_userphone_apply.getText().toString().trim();
                    AppClient reqBody = new AppClient();
                    postRequest("/Captcha/Send_code/",
                            reqBody.getSendCodeParams(userId, phoneNumber, "3"),
                            new RequestCallBack() {
                                @Override
                                public final void callBack(JsonObject jobj, JsonArray jres, int code, String msg, boolean success) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (success) {
                                        Toast.makeText(getActivity(), "验证码已发送，请查收", Toast.LENGTH_SHORT).show();
                                        // The countdown starts only after the server reports
                                        // success, so a failed send leaves the button clickable.
                                        countDownTimer = new CodeCountDownTimer();
                                        countDownTimer.start();
                                    } else {
                                        // Prefers the msg field of the response object; the
                                        // callback's own msg is used only when no object came
                                        // back.
                                        String msgs = jobj != null ? jobj.get("msg").getAsString() : msg;
                                        Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
            case R.id.bt_fragment:
                // The phone number is validated again here. The code field is only checked by
                // afterTextChanged, which enables this button when it is non-empty.
                if(!validatePhoneInput()) {
                    tv_phoneerror.setVisibility(View.VISIBLE);
                } else {
                    phoneNumber = et_userphone_apply.getText().toString().trim();
                    verifyCode = et_code_apply.getText().toString().trim();
                    AppClient reqBody = new AppClient();
                    postRequest("/Captcha/Check_code/",
                            reqBody.getCheckCodeParams(userId, phoneNumber, "", verifyCode),
                            new RequestCallBack() {
                                @Override
                                public final void callBack(JsonObject jobj, JsonArray jres, int code, String msg, boolean success) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    if (success) {
                                            bt_fragment.setEnabled(true);
                                        // The host must be an ApplyActivity. Its stepFragment is
                                        // created on the first success and reused on later ones.
                                        ApplyActivity mActivity = (ApplyActivity) getActivity();
                                        if (mActivity.stepFragment == null) {
                                            mActivity.stepFragment = new ApplyStepFragment();
                                        }
                                        mActivity.showFragment(mActivity.stepFragment);
                                    } else {
                                        String msgs = jobj != null ? jobj.get("msg").getAsString() : msg;
                                        Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                                        if(msgs.equals("")){
                                            tv_codephone_error.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            });
                }
                break;
        }
	}
    final class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer() {
            // 60000 ms in total with a tick every 1000 ms, which gives about 60 onTick calls
            // before onFinish.
            super(60000, 1000);
        }

        @Override
        public void onFinish() {
            // Undoes what onTick set: the button becomes clickable again and gets its pink
            // background back.
            btn_sendcode_apply.setClickable(true);
            btn_sendcode_apply.setBackgroundResource(R.drawable.button_pinkle);
            btn_sendcode_apply.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Runs on every tick, so the button stays unclickable and gray for the whole
            // countdown.
            btn_sendcode_apply.setClickable(false);
            btn_sendcode_apply.setBackgroundResource(R.drawable.button_gray);
            // Integer division shows whole seconds left; for example, 59999 ms gives 59.
            btn_sendcode_apply.setText("(" + millisUntilFinished / 1000 + "");
        }
    }
}
