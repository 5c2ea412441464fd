/*
 * First registration step: the user enters a phone number, asks for a code and enters it to
 * continue. Asking for a code takes two network calls: checkNumberFromServer asks whether the
 * number is free and, on state 1, starts a one-second countdown on the handler and calls
 * getDataFromServer to send the code. The next button passes number and code to
 * CheckVerifyFromServer, which on state 1 clears both fields and opens PassWordActivity with them
 * as extras. recLen is shared by the reset in checkNumberFromServer and the handler ticks.
 */
package com.dorvatia.hezong.regist;

import android.content.Intent;
import android.graphics.Paint;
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
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.VerifyCheck;

public class RegistActivity extends BaseActivity {

	private ImageView iv_left;
	private ImageView iv_right;
	private TextView tv_title;
	private TextView tv_tiaokuan;
	private EditText et_phone;
	private EditText et_erify;
	private TextView tv_check_change_verify;
	/**
	 * Seconds left in the resend countdown shown on the code button, reset to 110 each time a
	 * number check succeeds.
	 */
	private int recLen=110; 
	private Button button_next;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.regist_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_right=(ImageView) findViewById(R.id.iv_right);
		tv_title=(TextView) findViewById(R.id.tv_title);
		et_phone=(EditText) findViewById(R.id.et_phone);
		et_erify=(EditText) findViewById(R.id.et_erify);
		tv_tiaokuan=(TextView) findViewById(R.id.tv_tiaokuan);
		button_next=(Button) findViewById(R.id.button_next);
		tv_check_change_verify=(TextView) findViewById(R.id.tv_check_change_verify);
		tv_check_change_verify.setOnClickListener(this);
		tv_tiaokuan.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		button_next.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title.setText("注册");
		tv_tiaokuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		tv_tiaokuan.getPaint().setAntiAlias(true);//去掉锯齿
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_check_change_verify:
			// Empty or badly formatted numbers are caught here, so no request is sent for them.
			String user_prhone=et_phone.getText().toString().trim();
			if(TextUtils.isEmpty(user_prhone)){
				showToast("手机号不能为空");
				break;
			}else{
				boolean flag= VerifyCheck.isMobilePhoneVerify(user_prhone);
				if(flag){
					//先检查一下手机号，如果能注册，发送验证码	
					checkNumberFromServer(user_prhone);
				}else{
					showToast("手机号格式不正确");
				}
			}
			break;
		case R.id.tv_tiaokuan:
			Intent intent_tiaokuan=new Intent(this, AgreeMentActivity.class);
			startActivity(intent_tiaokuan);
			break;
		case R.id.button_next:
			String user_phone=et_phone.getText().toString().trim();
			String verification_code=et_erify.getText().toString().trim();
			// When both fields are empty the code message wins, because the code is tested first;
			// the second message appears only when the phone number alone is empty.
			if(!TextUtils.isEmpty(user_phone) && !TextUtils.isEmpty(verification_code)){
				CheckVerifyFromServer(user_phone,verification_code);
			}else{
				if(TextUtils.isEmpty(verification_code)){
					showToast("验证码不能为空");
				}else{
					showToast("手机号或者验证码不能为空");
				}
			}
			break;
		case R.id.iv_left:   //退出注册
			finish();
			break;
		default:
			break;
		}
	}

	//发送验证码
	public void getDataFromServer(String user_phone,String verification_code) {
		Request request=RequestMaker.getInstance().getVerifyRequest(user_phone, verification_code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VerifyResponse>() {
			@Override
			public void onComplete(VerifyResponse result, String resultString) {
				if(result!=null){
				// State 1 means the code was sent, state 9 shows nothing, and any other state asks
				// the user to send again.
				int state= result.state;
				LogUtil.log(result.toString());
				if(state==1){
					showToast("验证码已发送，请注意查收");
				}else if(state==9){
					
				}else{
					showToast("请重新发送验证码");
				}
				}
			}
		});
	}
	//验证码验证
	public void CheckVerifyFromServer(final String user_phone,final String verification_code) {
		Request request=RequestMaker.getInstance().getCheckVerifyRequest(user_phone, verification_code);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VerifyResponse>() {
			@Override
			public void onComplete(VerifyResponse result, String resultString) {
				if(result !=null){
				 int state=result.state;
				 LogUtil.log(result.toString());
				 if(state==1){
					 // The fields are cleared before leaving, so coming back shows an empty form;
					 // the values still travel on as extras.
					 et_erify.setText("");
					 et_phone.setText("");
					 Intent intent=new Intent(RegistActivity.this,PassWordActivity.class);		 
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
	
	//手机号注册与否
	public void checkNumberFromServer(final String user_name) {
		Request request=RequestMaker.getInstance().getCheckPhoneRequest(user_name);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CheckNumberResponse>() {
			@Override
			public void onComplete(CheckNumberResponse result, String resultString) {
				if(result !=null){
				 int state=result.state;
				 // State 9 stops here with no code sent and no countdown, and states other than 1
				 // and 9 do nothing.
				 if(state==9){
					showToast("此电话号码已经被注册");
				 }else if(state==1){
					 //发送倒计时
						recLen=110;
						// Dropping pending ticks first keeps a single countdown chain, so asking
						// again restarts the timer from 110 instead of counting down twice as
						// fast.
						handler.removeMessages(1);
						Message message=handler.obtainMessage(1);
						handler.sendMessageDelayed(message, 1000);
				     getDataFromServer(user_name,"200000");
				 }
				}else{
					showToast("数据格式不正确");
				}
				 
			}
		});
	}
	
	/**
	 * Created on the activity's thread, so ticks can update the views directly. Each message with
	 * what 1 lowers recLen by one and reposts itself a second later while recLen stays above 0.
	 * Starting from 110, the first tick shows 109, and the 110th reaches 0 and replaces the count
	 * with the retry text.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				recLen--;
				tv_check_change_verify.setBackgroundResource(R.drawable.verify_shape_gray);
				tv_check_change_verify.setText(recLen+"秒后重发");
				if(recLen >0){
					Message message=handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				}else{
				   tv_check_change_verify.setText("重新获取");
				}
				break;

			default:
				break;
			}
				super.handleMessage(msg);		
		};
	};

}
