/*
 * Shows the service agreement layout under a title bar. initView sets the title text and makes the
 * left icon the only click target, and a click on that icon closes the screen.
 */
package com.dorvatia.hezong.regist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;

/**
 * 用户服务条款
 */
public class AgreeMentActivity extends BaseActivity {
	private ImageView iv_left;
	private TextView tv_title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_agreement);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		// These lookups search activity_agreement, so the content layout has to be set before
		// initView runs.
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.agreement_title);
		iv_left.setOnClickListener(this);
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
		default:
			break;
		}
	}
}
