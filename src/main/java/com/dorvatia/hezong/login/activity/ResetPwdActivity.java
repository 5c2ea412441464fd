/*
 * Lets a user set a new password after the forgot-password step. It reads user_name and
 * verification_code from the extras of the launching intent, validates the two entered passwords,
 * and sends the new password with the code through getFindPwdBack. When the server returns state
 * 1, it shows a success toast and opens HomeActivity; any other state shows a failure toast.
 */
package com.dorvatia.hezong.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.dorvatia.hezong.home.activity.HomeActivity;
import com.dorvatia.hezong.login.bean.ForgetPswResponse;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.util.VerifyCheck;

/**
 * 重置密码Activity
 */
public class ResetPwdActivity extends BaseActivity {

	private TextView tv_title;
	private ImageView iv_left;
	private String et_reset_pswString;
	private String et_reset_pswString_again;
	private Button reset_complete;
	private EditText et_reset_pass_word;
	private EditText et_reset_pass_word_again;
	private String user_name;
	private String verification_code;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_reset_pwd);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The launching intent must carry extras. Both values are kept in fields until the reset
		// request is sent.
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		user_name = extras.getString("user_name");
		verification_code = extras.getString("verification_code");
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		reset_complete = (Button) findViewById(R.id.reset_complete);
		et_reset_pass_word = (EditText) findViewById(R.id.et_reset_pass_word);
		et_reset_pass_word_again = (EditText) findViewById(R.id.et_reset_pass_word_again);
		tv_title.setText("重置密码");
		iv_left.setOnClickListener(this);
		reset_complete.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * 当前界面停止时，调用
	 */
	@Override
	protected void onStop() {
		Utils.hidenSoftInput(this,et_reset_pass_word,et_reset_pass_word_again);
		super.onStop();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.reset_complete:
			// Both inputs are trimmed, so a password of only spaces counts as empty. The checks
			// run in order (empty, strength through VerifyCheck, then match), and only the first
			// failure is reported.
			et_reset_pswString = et_reset_pass_word.getText().toString().trim();
			et_reset_pswString_again = et_reset_pass_word_again.getText().toString().trim();

			// 1.密码不能为空
			if (TextUtils.isEmpty(et_reset_pswString)) {
				showToast("密码不能为空");
			} else if (!VerifyCheck.isPasswordVerify(et_reset_pswString)) {
				// 2.新的密码过于简单，请重新输入
				et_reset_pass_word.setText("");
				et_reset_pass_word.setHint("密码过于简单，请重新输入");
				et_reset_pass_word.setHintTextColor(Color.RED);
				// 3.两次输入的密码不同,请重新确认
			} else if (!VerifyCheck.isPwdEqualsConfirmPwd(et_reset_pswString, et_reset_pswString_again)) {
				showToast("两次输入的密码不同,请重新确认");
			} else {
				getDataFromServer(user_name, et_reset_pswString,verification_code);
			}
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 设置成功后，跳转到主界面
	 * @param user_id
	 * @param new_password
	 * @param verification_code
	 */
	public void getDataFromServer(String user_id, String new_password,String verification_code) {
		// The argument order differs from this method's own: the code goes second and the password
		// third. The parameter named user_id receives user_name from onClickEvent.
		Request request=RequestMaker.getInstance().getFindPwdBack(user_id, verification_code, new_password);
		getNetWorkDate(request,new HttpRequestAsyncTask.OnCompleteListener<ForgetPswResponse>(){
			@Override
				public void onComplete(ForgetPswResponse result, String resultString) {
					if(result!=null){
						// The state is an int here, compared with 1. A null result does nothing.
						// HomeActivity is started without flags and this screen is not finished,
						// so it stays in the back stack.
						if(result.state==1){
							showToast("设置密码成功");
							Intent intent = new Intent(ResetPwdActivity.this,HomeActivity.class);
							startActivity(intent);
						}else{
							showToast("设置密码失败");
						}
					}
			  }
		});
	}

}
