/*
 * Recovers a password in three server steps. First the number is checked as registered, then an
 * SMS code is requested, and finally the typed code is verified before ResetPwdActivity opens. The
 * resend countdown lives in recLen and is driven by handler messages with what == 1. That
 * countdown starts only after the number check returns state 9. onDestroy removes any pending
 * ticks so none runs after the screen is gone.
 */
package com.dorvatia.hezong.login.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.regist.bean.CheckNumberResponse;
import com.dorvatia.hezong.regist.bean.VerifyResponse;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.util.VerifyCheck;

/**
 * 忘记密码: 输入已注册的手机号, 获取并验证短信验证码, 然后到ResetPwdActivity设置新密码
 */
public class ForgetPswActivity extends BaseActivity {

	private ImageView iv_left;
	private TextView tv_title;
	private EditText et_phone;
	private EditText et_erify;
	private TextView tv_check_change_verify;
	private Button button_next;
	/** 重发倒计时(秒) */
	private int recLen = 110;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_forget_psw);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_erify = (EditText) findViewById(R.id.et_erify);
		tv_check_change_verify = (TextView) findViewById(R.id.tv_check_change_verify);
		button_next = (Button) findViewById(R.id.button_next);
		iv_left.setOnClickListener(this);
		tv_check_change_verify.setOnClickListener(this);
		button_next.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title.setText("找回密码");
	}

	@Override
	protected void onStop() {
		Utils.hidenSoftInput(this, et_phone, et_erify);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops queued countdown ticks, so handleMessage never writes to tv_check_change_verify
		// after destroy and the queue no longer holds the anonymous Handler, which references this
		// activity.
		handler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_check_change_verify:
			// The number is trimmed and validated locally first, so empty or malformed input never
			// reaches the server.
			String phone = et_phone.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(phone)) {
				showToast("手机号格式不正确");
			} else {
				checkNumberFromServer(phone);
			}
			break;
		case R.id.button_next:
			String user_name = et_phone.getText().toString().trim();
			String verification_code = et_erify.getText().toString().trim();
			// Only emptiness is checked here; whether the code is right is decided by the server
			// in checkVerifyFromServer.
			if (TextUtils.isEmpty(user_name) || TextUtils.isEmpty(verification_code)) {
				showToast("手机号或者验证码不能为空");
			} else {
				checkVerifyFromServer(user_name, verification_code);
			}
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	// 手机号必须已经注册(state 9), 才发送验证码
	public void checkNumberFromServer(final String user_name) {
		Request request = RequestMaker.getInstance().getCheckPhoneRequest(user_name);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckNumberResponse>() {
			@Override
			public void onComplete(CheckNumberResponse result, String resultString) {
				if (result == null) {
					showToast("数据格式不正确");
				} else if (result.state == 9) {
					recLen = 110;
					// removeMessages before posting keeps a single tick chain running; two chains
					// would each decrement recLen, and the text would count down twice per second.
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 1000);
					sendVerifyFromServer(user_name);
				} else {
					showToast("此手机号还没有注册");
				}
			}
		});
	}

	// 发送验证码
	public void sendVerifyFromServer(String user_phone) {
		Request request = RequestMaker.getInstance().getVerifyRequest(user_phone, "200000");
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VerifyResponse>() {
			@Override
			public void onComplete(VerifyResponse result, String resultString) {
				// State 1 confirms sending and any other state except 9 asks for a resend; a state
				// of 9 matches neither branch and shows no message.
				if (result != null && result.state == 1) {
					showToast("验证码已发送，请注意查收");
				} else if (result == null || result.state != 9) {
					showToast("请重新发送验证码");
				}
			}
		});
	}

	// 验证码验证, 通过后去设置新密码
	public void checkVerifyFromServer(final String user_name, final String verification_code) {
		Request request = RequestMaker.getInstance().getCheckVerifyRequest(user_name, verification_code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VerifyResponse>() {
			@Override
			public void onComplete(VerifyResponse result, String resultString) {
				if (result != null && result.state == 1) {
					Intent intent = new Intent(ForgetPswActivity.this, ResetPwdActivity.class);
					intent.putExtra("user_name", user_name);
					intent.putExtra("verification_code", verification_code);
					startActivity(intent);
					// finish() after startActivity means going back from the reset screen does not
					// return here.
					finish();
				} else {
					showToast("验证码不正确，请重新确认");
				}
			}
		});
	}

	/**
	 * Each what == 1 message is one tick. Starting at 110, the first tick shows "109秒后重发" and
	 * reposts itself. The 110th tick brings recLen to 0, shows "重新获取" and posts nothing further.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				recLen--;
				if (recLen > 0) {
					tv_check_change_verify.setText(recLen + "秒后重发");
					sendEmptyMessageDelayed(1, 1000);
				} else {
					tv_check_change_verify.setText("重新获取");
				}
			}
		}
	};
}
