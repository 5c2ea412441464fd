/*
 * Collects a bank card number inside the ApplyActivity flow. As the user types, a TextWatcher
 * regroups the digits into blocks of four, stores the digits without spaces in accountNumber, and
 * enables submit only when there are at least 16 digits. On submit, StringUtils.isBankCardNumber
 * validates the number: a failure shows the warning, and a pass calls checkBankCard. checkBankCard
 * posts the number with a progress dialog, and a status code of 1 makes ApplyActivity show its
 * submitCertificationFragment. Touching the scroll area hides the soft keyboard.
 */
package com.dorvatia.hezong.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.ApplyActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class TransferVerificationFragement extends Fragment implements View.OnClickListener {

    View rootView;
    TextView tvTransferVerification;
    ScrollView scrollContainer;
    TextView tvTransferVerificationTitle;
    @Bind(R.id.et_account_number)
    EditText et_account_number;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.tv_warning)
    TextView tv_warning;

    /**
     * One map is reused for every submit; checkBankCard overwrites its "body" entry on each call.
     */
    protected HashMap<String, String> params = new HashMap<>();

    /**
     * Digits only, with spaces removed; refreshed after every text change and again in
     * checkBankCard.
     */
    String accountNumber;

    @OnClick(R.id.btn_submit)
    void submit() {
        if (!StringUtils.isBankCardNumber(accountNumber)) {
            tv_warning.setVisibility(View.VISIBLE);
        } else {
            // The request starts before the warning is hidden; the reply arrives later through the
            // callback.
            checkBankCard();
            tv_warning.setVisibility(View.GONE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transferverification, container, false);
        ButterKnife.bind(this, rootView);

        tvTransferVerification = (TextView) rootView.findViewById(R.id.tv_transferverification);
        tvTransferVerification.setTextColor(getResources().getColor(R.color.pinkle));
        tvTransferVerification.setBackgroundResource(R.drawable.circular_line_red);
        // This is the same view as the bound et_account_number field, kept final so the watcher
        // can use it.
        final EditText etAccountNumber = (EditText) rootView.findViewById(R.id.et_account_number);
        final Button btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
        scrollContainer = (ScrollView) rootView.findViewById(R.id.container);
        ImageView ivPhone = (ImageView) rootView.findViewById(R.id.iv_phone);
        ImageView ivEmail = (ImageView) rootView.findViewById(R.id.iv_email);
        ImageView ivCertification = (ImageView) rootView.findViewById(R.id.iv_certification);
        ivPhone.setVisibility(View.VISIBLE);
        ivEmail.setVisibility(View.VISIBLE);
        ivCertification.setVisibility(View.VISIBLE);
        tvTransferVerificationTitle = (TextView) rootView.findViewById(R.id.transferverification);
        tvTransferVerificationTitle.setTextColor(getResources().getColor(R.color.pinkle));

        // Set after ButterKnife.bind, so this listener replaces the one the binder put on the
        // button. On a failed check it also scrolls the container to offset (10, 10).
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (!StringUtils.isBankCardNumber(accountNumber)) {
                    tv_warning.setVisibility(View.VISIBLE);
                    scrollContainer.scrollTo(10, 10);
                } else {
                    checkBankCard();
                    tv_warning.setVisibility(View.GONE);

                }
            }
        });

        etAccountNumber.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged when a reformat is due, and cleared once it is done. Because
            // setText inside afterTextChanged fires the watcher again while the flag is true, the
            // nested onTextChanged resets it, and the nested pass does not reformat.
            boolean isFormatting = false;
            int beforeLength = 0;
            int afterLength = 0;
            int cursorPos = 0;
            // The number of spaces in the text before this edit; used to move the cursor past
            // newly added spaces.
            int num = 0;
            private char[] chars;
            private StringBuffer buffer = new StringBuffer();

            @Override
            public final void beforeTextChanged(CharSequence s, int start,
                                                int count, int after) {
                beforeLength = s.length();
                if (buffer.length() > 0) {
                    // The buffer is emptied on each change so it holds only the current text once
                    // onTextChanged appends it.
                    buffer.delete(0, buffer.length());
                }
                num = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        num++;
                    }
                }
            }

            /**
             * 长度发生变化且超过3位、当前未在格式化时为true，否则为false
             */
            @Override
            public final void onTextChanged(CharSequence s, int start, int before,
                                            int count) {
                afterLength = s.length();
                buffer.append(s.toString());
                // Reformats only when the length changed and more than three characters remain.
                // Example: going from 1234 to 12345 (lengths 4 and 5) triggers a reformat.
                if (afterLength != beforeLength && afterLength > 3 && !isFormatting) {
                    isFormatting = true;
                } else {
                    isFormatting = false;
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {

                if (isFormatting) {
                    cursorPos = etAccountNumber.getSelectionEnd();
                    // 取出空格，重新加空格
                    for (int i = 0; i < buffer.length(); ) {
                        if (buffer.charAt(i) == ' ') {
                            buffer.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int n = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        // Each insertion shifts later characters, so positions 4, 9, 14 and so on
                        // fall after every four digits. Example: 123456789 becomes 1234 5678 9.
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24 || i == 29) {
                            buffer.insert(i, ' ');
                            n++;
                        }
                    }
                    // Example: from 1234 (no spaces) the user types 5 with the cursor at 5; one
                    // space is added, so the cursor moves to 6, the end of 1234 5.
                    if (n > num) {
                        cursorPos = cursorPos + (n - num);
                    }
                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);// 将字符串逐个转换成特定字符
                    String str = buffer.toString();
                    // Keeps the cursor inside the new text, since the new text can be shorter than
                    // the old one after a deletion.
                    if (cursorPos > str.length()) {
                        cursorPos = str.length();
                    } else if (cursorPos < 0) {
                        cursorPos = 0;
                    }
                    // This call fires the watcher again; isFormatting keeps that nested pass from
                    // reformatting.
                    etAccountNumber.setText(str);

                    Editable etable = etAccountNumber.getText();
                    Selection.setSelection(etable, cursorPos);
                    // The flag is cleared after the cursor is placed, so the next real edit can be
                    // formatted.
                    isFormatting = false;
                }
                accountNumber = et_account_number.getText().toString().replace(" ", "");
                // Example: 15 digits keep submit disabled and 16 enable it.
                if (StringUtils.isEmpty(accountNumber) || accountNumber.length() <= 15) {
                    btn_submit.setEnabled(false);
                } else {
                    btn_submit.setEnabled(true);
                }
            }
        });

        scrollContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager != null) {
                    // The result of the hide request is returned as whether this touch was
                    // consumed.
                    return inputMethodManager.hideSoftInputFromWindow(etAccountNumber.getWindowToken(), 0);
                }

                return false;

            }
        });

        return rootView;

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 检测银行卡信息是否合理
     */
    private void checkBankCard() {
        // Reads the field again so the request sends the text as it is now, with spaces stripped.
        accountNumber = et_account_number.getText().toString().replace(" ", "");
        ((BaseActivity) getActivity()).showProgressDialog("正在上传数据...");
        String post_body = new AppClient().getCheckBankCardParams(UserInfo.getInstance().getUser_id(), accountNumber);
        RequestCallBack back = new RequestCallBack() {
            @Override
            public final void callBack(JsonObject json, JsonArray gson, int status_code, String msg, boolean is_success) {
                // A detached fragment returns before the dialog is dismissed or the page is
                // switched.
                if (getActivity() == null) {
                    return;
                }
                ((BaseActivity) getActivity()).dismissProgressDialog();
                if (is_success) {
                    if (json != null) {
                        // Only status code 1 moves on to the next page; any other reply just
                        // closes the dialog without a message.
                        if (1 == status_code) {
                            ApplyActivity applyActivity = (ApplyActivity) getActivity();
                            applyActivity.showFragment(applyActivity.submitCertificationFragment);
                        }
                    }
                }
            }
        };
        params.put("body", post_body);
        // The encoded parameters travel under the "body" key of params to the CheckBankCard
        // endpoint.
        new AsyncRequest(getActivity(), "/Certificate/CheckBankCard/", params, "", back).doWork();
    }

}
