/*
 * Bottom-anchored dialog with one text field and a button. onCreateView removes the title, pins
 * the window to the bottom and binds the views; onActivityCreated applies the hint and button
 * label from the edithint_text and button_text arguments; onResume focuses the field and opens the
 * keyboard. Tapping the button closes the dialog.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;

public class EditTextDialog extends DialogFragment {

	private String hint;
	private String buttonText;

	@Bind(R.id.dialog_edittext_comment_et)
	EditText dialogEdittextCommentEt;
	@Bind(R.id.dialog_edittext_sendcomment_btn)
	Button dialogEdittextSendcommentBtn;
	@Bind(R.id.dialog_edittext_sendmsg_ll)
	LinearLayout dialogEdittextSendmsgLl;


	@OnClick(R.id.dialog_edittext_sendcomment_btn)
	void send() {
		dialogEdittextCommentEt.getText().toString().trim();
		dismiss();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		ButterKnife.unbind(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The title feature is removed before the layout is inflated and before the dialog's
		// content is set, as requestWindowFeature requires.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(R.layout.dialog_edittext, container, false);
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		// The window starts with the keyboard hidden and pans rather than resizes, so the bottom
		// field stays visible above the keyboard once onResume opens it.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getArguments must return a bundle here, so the dialog needs arguments set before it is
		// shown.
		Bundle arg = getArguments();
		hint = arg.getString("edithint_text");
		buttonText = arg.getString("button_text");
		dialogEdittextCommentEt.setHint(hint);
		dialogEdittextSendcommentBtn.setText(buttonText);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Focus comes first so the keyboard attaches to this field; toggling shows the keyboard
		// because the window started with it hidden.
		dialogEdittextCommentEt.requestFocus();
		//开启软键盘
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
