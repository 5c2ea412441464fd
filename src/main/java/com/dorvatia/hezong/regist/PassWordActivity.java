/*
 * Collects and confirms a new password, then sends a registration request carrying the phone
 * number and verification code handed over in the launching intent's extras. The complete button
 * needs both entries non-empty, the first one passing the password rule and the two matching
 * before getDataFromServer is called. Its callback opens the login screen only when the server
 * returns state 1.
 */
package com.dorvatia.hezong.regist;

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
import com.dorvatia.hezong.login.activity.LoginActivity;
import com.dorvatia.hezong.regist.bean.RegistResponse;
import com.dorvatia.hezong.util.VerifyCheck;

public class PassWordActivity extends BaseActivity {

	private ImageView iv_left;
	private TextView tv_title;
	private Button button_regist_complete;
	private EditText et_pass_word;
	private EditText et_pass_word_again;
	/**
	 * Phone number and code from the previous screen, sent unchanged with the register request.
	 */
	private String  user_name;
	private String verification_code;
	private String et_pswString;                            //新输入的第一次密码
	private String et_pswString_again;                      //新输入的第二次密码
	@Override
	public void setContentLayout() {
		setContentView(R.layout.password_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with the user_name and verification_code extras, as both verify screens do.
		user_name=bundle.getString("user_name");
		verification_code=bundle.getString("verification_code");
	}

	@Override
	public void initView() {
		tv_title=(TextView) findViewById(R.id.tv_title);
		iv_left=(ImageView) findViewById(R.id.iv_left);
		button_regist_complete=(Button) findViewById(R.id.regist_complete);
		et_pass_word=(EditText) findViewById(R.id.et_pass_word);
		et_pass_word_again=(EditText) findViewById(R.id.et_pass_word_again);
		tv_title.setText("设置密码");
		iv_left.setOnClickListener(this);
		button_regist_complete.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.regist_complete:
			et_pswString=et_pass_word.getText().toString();
			et_pswString_again=et_pass_word_again.getText().toString().trim();
			// An empty entry only shows a toast. The strength rule is checked on the first entry
			// alone, and the equality check then decides whether the confirmation matches it.
			if(!TextUtils.isEmpty(et_pswString) && !TextUtils.isEmpty(et_pswString_again)){
				boolean flag=VerifyCheck.isPasswordVerify(et_pswString);
				if(flag){
               boolean equalsflag=VerifyCheck.isPwdEqualsConfirmPwd(et_pswString, et_pswString_again);
               if(equalsflag){
					getDataFromServer(et_pswString,"123");
               }else{
            	   showToast("两次输入的密码不同,请重新确认");
               }

				}else{
					// A weak password clears both fields and shows the reason as a red hint in the
					// first field instead of a toast, so the user has to type both again.
					et_pass_word.setText("");
					et_pass_word.setHint("密码过于简单，请重新输入");
					et_pass_word.setHintTextColor(Color.RED);
					et_pass_word_again.setText("");
				}
			}else{
				showToast("密码不能为空");
			}
			break;

		default:
			break;
		}
	}
	
	public void getDataFromServer(String password,String regster_from) {
		Request request=RequestMaker.getInstance().getRegisterRequest(user_name, password, verification_code, regster_from);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegistResponse>() {
			@Override
			public void onComplete(RegistResponse result, String resultString) {
				// A null result shows no message at all. State 1 means success, and any other
				// state is reported as a failed registration.
				if(result !=null){
				  int state=result.state;
				  if(state==1){
					  showToast("注册成功");
					  Intent intent=new Intent(PassWordActivity.this,LoginActivity.class);
					//只要把intent对应的activity压入下面已经开启的任务中，而不再开启新的任务，就会把在它之上的activity都清除
					  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intent);
					    // Finishing removes this screen even when no login screen sits below it
					    // for CLEAR_TOP to clear back to, so Back from the login screen does not
					    // land here.
					    finish();
				}else{
					showToast("注册失败，请重新注册");
				}
				}
			}
		});
	
	}

}
