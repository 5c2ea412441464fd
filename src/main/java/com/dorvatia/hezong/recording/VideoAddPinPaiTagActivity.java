/*
 * Collects a brand tag, a label plus a link address, and hands it back to the screen that opened
 * this one. The ttime extra is read when the screen starts and is sent back unchanged, so the
 * caller can match the tag to the moment it came from. The right button checks both fields and
 * returns them with result code 4 and type "2". The left button closes the screen without setting
 * a result.
 */
package com.dorvatia.hezong.recording;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.util.Utils;

public class VideoAddPinPaiTagActivity extends BaseActivity {
	private ImageView iv_left;
	private TextView tv_title;
	private ImageView iv_right;
	private EditText et_add_pinpai_tag_title;
	private EditText et_add_pinpai_tag_address;
	private String ttime;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_add_pinpai_tag);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Null when the caller passes no ttime extra, and it is then returned as null.
		ttime = getIntent().getStringExtra("ttime");
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		et_add_pinpai_tag_title = (EditText) findViewById(R.id.et_add_pinpai_tag_title);
		et_add_pinpai_tag_address = (EditText) findViewById(R.id.et_add_pinpai_tag_address);
		
		tv_title.setText("品牌标签");
		iv_right.setBackgroundResource(R.drawable.yijian);
		iv_right.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Utils.hidenSoftInput(this, et_add_pinpai_tag_title,
					et_add_pinpai_tag_address);
			this.finish();
			break;
		case R.id.iv_right:
			Utils.hidenSoftInput(this, et_add_pinpai_tag_title,
					et_add_pinpai_tag_address);
			String tag_title = et_add_pinpai_tag_title.getText().toString();
			String tag_address = et_add_pinpai_tag_address.getText().toString();
			// Each empty field stops the save with its own toast and the screen stays open; the
			// title is checked first, so with both fields empty only the title prompt shows.
			if (!StringUtil.isNotNull(tag_title)) {
				Toast.makeText(this, "请添加标签内容", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!StringUtil.isNotNull(tag_address)) {
				Toast.makeText(this, "请添加链接地址", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("tag_name", tag_title);
			intent.putExtra("tag_address", tag_address);
			intent.putExtra("type", "2");
			intent.putExtra("ttime", ttime);

			setResult(4, intent);
			this.finish();
			break;
		}
	}
}
