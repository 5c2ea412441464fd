/*
 * Lets the user edit a personal signature passed in through the launching Intent, and shows how
 * many of 30 characters remain while they type. initViewAfterOnCreate fills the editor and sets
 * the counter once, and a TextWatcher keeps the counter current after each edit. Pressing back
 * posts the edited text on the default EventBus and then closes the screen.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class PersonalizedSignatureActivity extends BaseActivity {


	@Bind(R.id.tv_topbar_title)
	TextView tv_topbar_title;
	@Bind(R.id.btn_back_new)
	Button btn_back;
	@Bind(R.id.tv_editpersonalized)
	EditText tv_editpersonalized;
	@Bind(R.id.tv_person_num)
	TextView tv_person_num;

	private String originalSignature;
	private String newSignature;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_personalizedsignature;
	}

	@Override
	public void initViewAfterOnCreate() {
		tv_topbar_title.setText("");
		btn_back.setOnClickListener(this);
		//获取原始个人签名数据
		Intent mIntent = this.getIntent();
		// The Intent must carry an extras bundle: getExtras returns null when there is none, and
		// this call would then throw.
		originalSignature = mIntent.getExtras().getString("sig");
		tv_editpersonalized.setText(originalSignature);

		int totalNum = 30;
		String remain = "";
		int remain2 = 0;

		String editContent2 = tv_editpersonalized.getText().toString();
		int contentLen = editContent2.length();

		// Remaining is 30 minus the current length, so a 5-character signature shows 25. It is
		// computed once here because the watcher only fires on later edits.
		remain2 = totalNum - contentLen;
		remain = String.valueOf(remain2);
		tv_person_num.setText(remain);

		tv_editpersonalized.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				int num = 30;
				String mRemain = "";
				String editContent = tv_editpersonalized.getText().toString();
				int number = editContent.length();
				int remain = num - number;
				mRemain = String.valueOf(remain);
				tv_person_num.setText(mRemain);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}


	@Override
	public void initDataAfterOnCreate() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back_new:
				// The editor's text is sent back whether or not it changed. The EventMessage built
				// with 3 is posted before finish() is called.
				newSignature = tv_editpersonalized.getText().toString();
				EventMessage eventmessage = new EventMessage(3);
				eventmessage.setContent(newSignature);
				EventBus.getDefault().post(eventmessage);
				finish();
				break;
		}
		super.onClick(v);
	}

}
