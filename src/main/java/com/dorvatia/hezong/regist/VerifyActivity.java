/*
 * Code-entry screen for a phone number passed in the user_phone extra. It sends the typed code
 * with that number for checking and, on state 1, opens PassWordActivity with the number and code
 * as extras.
 */
package com.dorvatia.hezong.regist;

import android.content.Intent;
import android.graphics.Paint;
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
import com.dorvatia.hezong.regist.bean.VerifyResponse;
import com.dorvatia.hezong.util.LogUtil;

public class VerifyActivity extends BaseActivity{

	private ImageView iv_left;
	private TextView tv_title;
	private Button verify_button_next;
	private EditText et_verify_number;
	private String user_phoneString;
	private TextView tv_send_verify_again;
	@Override
	public void setContentLayout() {
		this.setContentView(R.layout.verify_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Required extra: without extras getExtras returns null and this line throws. The number
		// is kept for every later check on this screen.
		user_phoneString=bundle.getString("user_phone");	
	}

	@Override
	public void initView() {
		iv_left=(ImageView) findViewById(R.id.iv_left);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_send_verify_again=(TextView)findViewById(R.id.send_verify_again);
		verify_button_next=(Button) findViewById(R.id.verify_button_next);
		et_verify_number=(EditText) findViewById(R.id.et_verify_number);
		iv_left.setOnClickListener(this);
		verify_button_next.setOnClickListener(this);
		tv_send_verify_again.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title.setText("注册");
		tv_send_verify_again.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_send_verify_again.getPaint().setAntiAlias(true);//去掉锯齿
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.verify_button_next:
			// The code is sent exactly as typed, without trimming; only an empty field is rejected
			// before any request.
			String verify_num=et_verify_number.getText().toString();
			if(!TextUtils.isEmpty(verify_num)){
				getDataFromServer(user_phoneString, verify_num);
			}else{
				showToast("验证码不能为空,请重试");
			}
			break;
		default:
			break;
		}
	}
	
	//验证码验证
	public void getDataFromServer(final String user_phone,final String verification_code) {
		Request request=RequestMaker.getInstance().getCheckVerifyRequest(user_phone, verification_code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VerifyResponse>() {
			@Override
			public void onComplete(VerifyResponse result, String resultString) {
				// State 1 opens the password screen and leaves this one on the back stack, any
				// other state asks the user to recheck, and a null result shows nothing.
				if(result !=null){
				 int state=result.state;
				 LogUtil.log(result.toString());
				 if(state==1){
					 showToast("验证码正确，请前往设置密码");
					 Intent intent=new Intent(VerifyActivity.this,PassWordActivity.class);		 
					 intent.putExtra("user_name", user_phone);
					 intent.putExtra("verification_code", verification_code);
					 startActivity(intent);
				 }else{
					 showToast("验证码不正确，请重新确认");
				 }
				}
			}
		});
	}

}
