/*
 * A two-choice dialog. Tapping either text view closes the dialog and reports the matching label,
 * 男 or 女, to the ConfirmInterface passed to the constructor.
 */
package com.dorvatia.hezong.my.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.my.interfaces.ConfirmInterface;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private ConfirmInterface confirmInterface;

    private TextView tv_sex_man;
    private TextView tv_sex_woman;

    public ConfirmDialog(Context context, ConfirmInterface cInterface) {
        super(context);
        // The layout must be set before initView runs, because a Dialog's findViewById searches
        // its content view; in the other order both views would be null.
        setContentView(R.layout.confirm_dialog_layout);
        mContext = context;
        confirmInterface = cInterface;
        initView();
    }

    private void initView() {
        tv_sex_man = (TextView) findViewById(R.id.tv_sex_man);
        tv_sex_woman = (TextView) findViewById(R.id.tv_sex_woman);
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sex_man:
                // Dismissing first means the dialog is already closed when operation receives the
                // choice.
                dismiss();
                confirmInterface.operation("男");
                break;
            case R.id.tv_sex_woman:
                dismiss();
                confirmInterface.operation("女");
                break;
            default:
                break;
        }
    }
}
