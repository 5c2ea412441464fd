/*
 * A ContentObserver that, on each change it is notified of, reads the newest inbox SMS and copies
 * the first standalone run of 4 to 6 digits into the EditText, with the cursor at its end. The
 * Handler passed in decides the thread onChange runs on, so it has to be the UI thread for the
 * EditText update.
 */
package com.dorvatia.hezong.content;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信库：收到新短信时取最新一条中的数字验证码，填入输入框
 */
public class ReadSmsContent extends ContentObserver {
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds reject digits inside longer numbers: "code 1234567" gives no match, while
     * "code 12345." yields 12345.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    private Activity mActivity;
    private EditText mEditText;

    public ReadSmsContent(Handler handler, Activity activity, EditText editText) {
        super(handler);
        mActivity = activity;
        mEditText = editText;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Sorting by date descending makes moveToFirst land on the latest message.
            cursor = mActivity.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                Matcher matcher = CODE.matcher(body == null ? "" : body);
                if (matcher.find()) {
                    mEditText.setText(matcher.group());
                    mEditText.setSelection(mEditText.getText().length());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
