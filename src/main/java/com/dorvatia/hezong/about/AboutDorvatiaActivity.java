/*
 * Shows an about screen with a fixed title and the app's version code, and closes itself when the
 * left header icon is tapped; the three views are looked up and filled in initView.
 */
package com.dorvatia.hezong.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;

public class AboutDorvatiaActivity extends BaseActivity {
	private ImageView iv_left;
	private TextView tv_title;
	private TextView about_tv_version_dorvatia;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		about_tv_version_dorvatia = (TextView) findViewById(R.id.about_tv_version_dorvatia);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title.setText("关于星赏");
		// The version code is an integer with "V" in front, so a code of 12 shows as "V12"; if the
		// package lookup fails it shows "V0".
		about_tv_version_dorvatia.setText("V"+softApplication.getAppVersionCode());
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
		}

	}
	

}
