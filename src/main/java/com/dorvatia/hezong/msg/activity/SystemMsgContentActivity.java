/*
 * Shows one system message passed in as the "msg" serializable extra, filling the title, date and
 * body views. dealLogicBeforeInitView has to read the extra before initView uses it, so that call
 * order must hold.
 */
package com.dorvatia.hezong.msg.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.db.entity.MsgEntity;
import com.dorvatia.hezong.framework.activity.BaseActivity;

/**
 * 系统消息详情: 显示 SystemMsgActivity 传来的 "msg" (MsgEntity) 的标题、时间和内容.
 */
public class SystemMsgContentActivity extends BaseActivity {

	private MsgEntity msg;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_system_msg_content);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// If the extra is missing, msg stays null and initView throws a NullPointerException when
		// it reads msg.title.
		msg = (MsgEntity) getIntent().getSerializableExtra("msg");
	}

	@Override
	public void initView() {
		ImageView iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("系统消息");
		((TextView) findViewById(R.id.tv_msg_title)).setText(msg.title);
		((TextView) findViewById(R.id.tv_msg_date)).setText(msg.date);
		((TextView) findViewById(R.id.tv_sysMsg)).setText(msg.msg_content);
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
