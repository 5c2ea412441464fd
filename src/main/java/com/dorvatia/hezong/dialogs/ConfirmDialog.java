/*
 * Modal confirmation dialog with a title, content text, a confirm button and an optional cancel
 * button. It reports the choice through CallBackInterface.operation, with true for confirm and
 * false for cancel. The constructor inflates the layout, tints the status bar and wires both
 * buttons. The showDialog overloads resolve resource strings or replace the callback, then reach
 * the String or Spannable version, which fills the text and shows the dialog. In two-button mode,
 * a touch that reaches the dialog itself dismisses it without calling back.
 */
package com.dorvatia.hezong.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.utils.Utils;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_title, tv_content;
    private TextView tv_confirm, tv_cancel, tv_line, tv_text;
    private String btn_confirm_text, btn_cancel_text;
    /**
     * Besides hiding the cancel button, single-button mode also turns off dismissal by touch in
     * onTouchEvent.
     */
    private Boolean singleBtn = false;

    private CallBackInterface confirmInterface;

    /**
     * The context is cast to Activity for the status bar color, so it must be an Activity.
     */
    public ConfirmDialog(Context context, CallBackInterface confirmInterface, boolean isSingleBtn) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_confirm);
        getWindow().setWindowAnimations(R.style.load_anim);

        // status bar color
        Utils.statusBarColor(R.color.theme_blue, this, (Activity) context);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_line = (TextView) findViewById(R.id.tv_line);
        // Single-button mode hides the cancel button and the tv_line divider next to it.
        if (isSingleBtn) {
            tv_cancel.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
        }
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        mContext = context;
        this.confirmInterface = confirmInterface;
        this.singleBtn = isSingleBtn;
    }

    public void showDialog(int resid, int resid1) {
        showDialog(mContext.getString(resid), mContext.getString(resid1));
    }

    /**
     * The new callback replaces the one from the constructor and remains for later calls as well.
     */
    public void showDialog(int titleresid, int contentresid, CallBackInterface confirmInterface) {
        this.confirmInterface = confirmInterface;
        showDialog(mContext.getString(titleresid), mContext.getString(contentresid));
    }

    public void showDialog(String titlestr, String contentresid, CallBackInterface confirmInterface) {
        this.confirmInterface = confirmInterface;
        showDialog(titlestr, contentresid);
    }

    /**
     * Switches to the single tv_text view and hides the title and content. Later showDialog calls
     * still set their text, but those views stay hidden.
     */
    public void setContentText(String content) {
        tv_text.setVisibility(View.VISIBLE);
        tv_text.setText(content);

        tv_title.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
    }

    public void showDialog(String strTitle, String strContent) {
        tv_title.setText(strTitle);

        // Custom button labels are applied only when non-empty; otherwise the labels from the
        // layout remain.
        if (!TextUtils.isEmpty(btn_cancel_text)) {
            tv_cancel.setText(btn_cancel_text);
        }
        if (!TextUtils.isEmpty(btn_confirm_text)) {
            tv_confirm.setText(btn_confirm_text);
        }

        tv_content.setText(strContent);
        // Any exception from show is printed instead of passed to the caller.
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as the String version, but the content keeps its spans.
     */
    public void showDialog(String strTitle, SpannableStringBuilder strContent) {
        tv_title.setText(strTitle);

        if (!TextUtils.isEmpty(btn_cancel_text)) {
            tv_cancel.setText(btn_cancel_text);
        }
        if (!TextUtils.isEmpty(btn_confirm_text)) {
            tv_confirm.setText(btn_confirm_text);
        }

        tv_content.setText(strContent);
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dialog gets only touches its views did not consume. In two-button mode, an
        // ACTION_DOWN there dismisses it, and the callback is not called.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
            if (!singleBtn) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are printed, so onClick still reaches the callback.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog closes before the callback runs. A null callback is skipped.
            case R.id.tv_confirm:
                dismiss();
                if (confirmInterface != null)
                    confirmInterface.operation(true);
                break;

            case R.id.tv_cancel:
                dismiss();
                if (confirmInterface != null)
                    confirmInterface.operation(false);
                break;

            default:
                break;
        }
    }

}
