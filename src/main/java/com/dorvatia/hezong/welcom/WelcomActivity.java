/*
 * Welcome screen that either offers register and login buttons or, when the application reports a
 * logged-in user, hides them and forwards to the home screen after a short delay. The layout is
 * set, the views are bound, and the device is registered for push messages with a push service
 * started. The handler, onResume and onPause share message code 1: onResume posts it, the handler
 * acts on it, and onPause cancels it.
 */
package com.dorvatia.hezong.welcom;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.home.activity.HomeActivity;
import com.dorvatia.hezong.login.activity.LoginActivity;
import com.dorvatia.hezong.regist.RegistActivity;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class WelcomActivity extends BaseActivity{
	
	private TextView button_regist;
	private TextView button_login;
	private LinearLayout rl_regist_and_login;
	
	/**
	 * Any message this handler receives opens HomeActivity, whatever its what value; only onResume
	 * posts one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Intent intent = new Intent(WelcomActivity.this,HomeActivity.class);
			startActivity(intent);
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.welcom_activity);		
	}

	@Override
	public void dealLogicBeforeInitView() {

	}


	@Override
	public void initView() {
		button_regist = (TextView) findViewById(R.id.button_regist);
		button_login = (TextView) findViewById(R.id.button_login);
		rl_regist_and_login = (LinearLayout) findViewById(R.id.rl_regist_and_login);
		
		button_login.setOnClickListener(this);
		button_regist.setOnClickListener(this);
		
		// onResume repeats this check, so the buttons also follow a login made while the activity
		// was away.
		if (softApplication.getIsLogin()) {
			rl_regist_and_login.setVisibility(View.GONE);
		}else {
			rl_regist_and_login.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		Context context = getApplicationContext();
		// The application context keeps the push registration and service from being tied to this
		// activity.
		XGPushManager.registerPush(context);
		Intent service = new Intent(context, XGPushService.class);
		context.startService(service);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (softApplication.getIsLogin()) {
			rl_regist_and_login.setVisibility(View.GONE);
			// Each resume while logged in queues a HomeActivity launch 2000 ms later, which
			// onPause drops; the handler does not read the what value 1.
			handler.sendEmptyMessageDelayed(1,2000);
		}else {
			rl_regist_and_login.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops a user who left the screen from being pulled into HomeActivity
		// later.
		handler.removeMessages(1);
	}

	@Override
	public void onClickEvent(View view) {
		Intent intent_registIntent;//注冊
		Intent intent_loginIntent;//登录
		
		// Neither branch finishes this activity, so pressing back returns to it.
		switch (view.getId()) {
		case R.id.button_regist://注册
			intent_registIntent = new Intent(this,RegistActivity.class);
			startActivity(intent_registIntent);
			break;
		case R.id.button_login://登录
			intent_loginIntent = new Intent(this,LoginActivity.class);
			// If a LoginActivity is already in the task, the activities above it are cleared and
			// it is reused rather than stacked again.
			intent_loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_loginIntent);
			break;

		default:
			break;
		}
	}


}
