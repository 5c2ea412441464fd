/*
 * A two-button confirmation dialog that reports the choice to a CallBackInterface: confirm passes
 * true, cancel passes false, and either button closes the dialog. Views are built in show rather
 * than in the constructor, so setCanCancelEnable must be called before show to take effect.
 * Content and title replace the layout's text only when they are non-empty.
 */
package com.dorvatia.hezong.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.interfaces.CallBackInterface;

public class TipsDialog extends Dialog implements android.view.View.OnClickListener {

    CallBackInterface listener;
    TextView mContentTv;
    Button mConfirmBtn;
    Button mCancelBtn;
    String mContent;
    String mTitleStr;
    TextView mTitleTv;
    int color;
    int textColor;
    /**
     * Defaults to true, which leaves the cancel button visible.
     */
    boolean cancelable = true;

    public TipsDialog(Context context, String content, String mTitleStr, CallBackInterface listener) {
        super(context, R.style.dialog_style);
        this.listener = listener;
        mContent = content;
        this.mTitleStr = mTitleStr;
    }

    private void initData(String content, String mTitleStr) {
        if (!TextUtils.isEmpty(content)) {
            mContentTv.setText(content);
        }
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTitleTv.setText(mTitleStr);
        }
    }

    public void setBgColor(int color) {
        this.color = color;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCanCancelEnable(boolean cancelEnable) {
        this.cancelable = cancelEnable;
    }

    /**
     * The layout is inflated again on each show, so a cancelable flag changed between shows is
     * applied.
     */
    @Override
    public void show() {
        initView();
        initData(mContent, mTitleStr);
        super.show();
    }

    private void initView() {
        setContentView(R.layout.outlog_dialog);
        mConfirmBtn = (Button) findViewById(R.id.btn_sure);
        mCancelBtn = (Button) findViewById(R.id.btn_remove);
        mContentTv = (TextView) findViewById(R.id.tv_outlog_title);
        mTitleTv = (TextView) findViewById(R.id.tv_title_name);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        // Hiding the cancel button leaves confirm as the only way to report a choice through the
        // listener.
        mCancelBtn.setVisibility(cancelable ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // listener is called with no null check, so the constructor needs a non-null one.
                listener.operation(true);
                dismiss();
                break;
            case R.id.btn_remove:
                listener.operation(false);
                dismiss();
                break;
        }
    }
}
