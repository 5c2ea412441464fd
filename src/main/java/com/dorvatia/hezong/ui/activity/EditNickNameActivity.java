/*
 * Screen for editing the user's nickname, with a counter of characters left out of ten and a hint
 * icon that shows while text is present. A new name goes through two server checks in order:
 * sensitive words first, then availability. Only a name that passes both is posted over EventBus
 * as an EventMessage of type 2. A check starts when the user presses Done, when the soft keyboard
 * closes after the field was tapped, or when the user confirms from the back button. savedNickName
 * lets an unchanged name skip the availability request.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.event.EventMessage;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

public class EditNickNameActivity extends BaseActivity{
    @Bind(R.id.btn_back_new)
    Button btn_back_new;

    @Bind(R.id.tv_topbar_title)
    TextView tv_title;

    @Bind(R.id.ed_nick_name)
    EditText ed_nick_name;

    @Bind(R.id.tv_ed_num)
    TextView tv_ed_num;

    @Bind(R.id.iv_title)
    ImageView iv_title;

    @Bind(R.id.tv_hint_nick)
    TextView tv_hint_nick;

    private String userId;
    /**
     * Read from shared preferences when the screen opens. checkNickName and the back button
     * compare against it.
     */
    private String savedNickName; //保存在本地的 名字

    /**
     * Set from the field each time a keyboard-close or Done check starts. The initial value comes
     * from the launching intent.
     */
    private String nickName; //编辑后输入的名字

    /**
     * Set by the first tap on the field, so only one global layout listener is ever attached to
     * the window.
     */
    private boolean layoutListenerAdded;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initViewAfterOnCreate() {
        tv_title.setText("编辑昵称");
        // An empty default means no saved name, so any non-empty input counts as changed.
        savedNickName = SharePreManager.getString("user_nick_name", "", false);
        userId = SharePreManager.getString("user_id", "", false);

        Bundle bundle = getIntent().getExtras();
        // The field starts with the name passed in the "nick_name" extra, not the stored one.
        nickName = bundle.getString("nick_name");

        ed_nick_name.setText(nickName);

        btn_back_new.setOnClickListener(this);
        ed_nick_name.setOnClickListener(this);

        ed_nick_name.setEnabled(true); //设置输入框可编辑

        // Characters left equals 10 minus the current length. For example, a two-character name
        // gives "8" and an empty field gives "10".
        String length = String.valueOf(10 - ed_nick_name.getText().toString().length());
        tv_ed_num.setText(length);
        ed_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is recomputed from the field's full text on every change, so pasting
                // or deleting several characters updates it in one step.
                String length = String.valueOf(10 - ed_nick_name.getText().toString().length());
                tv_ed_num.setText(length);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon and hint are hidden while the field is empty and shown once it has any
                // text.
                String nikName = ed_nick_name.getText().toString();
                if (StringUtils.isEmpty(nikName)) {
                    iv_title.setVisibility(View.GONE);
                    tv_hint_nick.setVisibility(View.GONE);
                } else {
                    iv_title.setVisibility(View.VISIBLE);
                    tv_hint_nick.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initDataAfterOnCreate() {

    }

    //先检查敏感词，通过后再检查昵称是否可用
    private void checkSensitiveWord(final String nickName) {
        // check_result is read from the "data" object of the reply. A failed request shows the
        // message the request reported.
        requestData("/Filter/Check_sensitive/", mAppClient.getCheckSensitive(nickName), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject response, JsonArray resultkey, int errorCode, String msg, boolean success) {
                response.toString();
                if (success) {
                    //check_result 为 1 表示含有敏感词
                    if (response.getAsJsonObject("data").get("check_result").getAsString().equals("1")) {
                        Toast.makeText(EditNickNameActivity.this, "昵称中含有敏感词", Toast.LENGTH_SHORT).show();
                    } else {
                        checkNickName(nickName);
                    }
                } else {
                    Toast.makeText(EditNickNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void checkNickName(final String nickName) {
        // An empty name is rejected locally with a message and sends no request.
        if (StringUtils.isEmpty(nickName)) {
            toShow("昵称不能为空！");
            return;
        }

        // A name equal to the stored one returns silently. No request is sent and no event is
        // posted.
        if (nickName.equals(savedNickName))
            return;


        requestData("/User/Check_nickname_is_valid/", mAppClient.getCheckNicknameParams(nickName), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject response, JsonArray resultkey, int errorCode, String msg, boolean success) {
                if (success) {
                    if (response != null) {
                        // The result is decided by the reply's message text: only "成功" counts as
                        // available. The code is read but not used in this branch.
                        UserBean userBean = JsonUtil.deserialize(response, UserBean.class);
                        String msg2 = userBean.getMsg();
                        String code = userBean.getCode();
                        if(msg2.equals("成功")) {
                            // Subscribers of type-2 EventMessages receive the accepted name as the
                            // content.
                            EventMessage eventMessage = new EventMessage(2);
                            eventMessage.setContent(nickName);
                            EventBus.getDefault().post(eventMessage);

                            toShow("此昵称可以使用");
                        } else {
                            toShow(msg2);
                        }
                    }
                } else if (response != null) {
                    // A failed request has no reply; AsyncRequest has already shown why.
                    UserBean userBean = JsonUtil.deserialize(response, UserBean.class);
                    msg = userBean.getMsg();
                    String code = userBean.getCode();
                    toShow(msg);
                    // Code "26" also switches the icon to the failure image and shows the red
                    // "昵称被使用" hint. Other codes only show the message.
                    if(code.equals("26")) {
                        iv_title.setImageResource(R.drawable.sad_failure);
                        tv_hint_nick.setText("昵称被使用");
                        tv_hint_nick.setTextColor(getResources().getColor(R.color.red));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_new:
                String current = ed_nick_name.getText().toString();
                // An empty field or the saved name closes at once. Otherwise the dialog asks
                // first, and confirming checks the name as Done does, then closes the screen.
                if(StringUtils.isEmpty(current) || current.equals(savedNickName)) {
                    finish();
                } else {
                    showTipsDialog("提示", "确认修改为此昵称？", new CallBackInterface() {
                        @Override
                        public void operation(boolean isConfirm) {
                            if(isConfirm) {
                                checkSensitiveWord(current);
                                finish();
                            }
                        }
                    }, true);
                }

                break;

            case R.id.ed_nick_name:
                //软键盘收起后检查输入的昵称
                final View decorView = getWindow().getDecorView();
                // Each tap on the field empties it, so the user starts typing a new name from
                // scratch.
                ed_nick_name.setText("");
                if (!layoutListenerAdded) {
                layoutListenerAdded = true;
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int screenHeight = rect.height();
                        // The keyboard is taken as closed when the visible frame reaches the
                        // bottom of the decor view. For example, with a decor height of 1920, a
                        // frame with top 0 and height 1920 passes (1920 >= 1920), while a
                        // 900-pixel keyboard gives 0 + 1020 = 1020 and fails.
                        if (rect.top + screenHeight >= decorView.getHeight()) {
                            nickName = ed_nick_name.getText().toString();
                            if (!StringUtils.isEmpty(nickName)) {
                                checkSensitiveWord(nickName);
                            }
                        }
                    }
                });
                }

                // A new editor-action listener is set on every tap and replaces the previous one,
                // so only one handles Done.
                ed_nick_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            //隐藏软键盘
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            nickName = ed_nick_name.getText().toString();
                            if (!StringUtils.isEmpty(nickName)) {
                                checkSensitiveWord(nickName);
                            }

                            // Returning true consumes Done. Any other action returns false and
                            // gets the default handling.
                            return true;
                        }

                        return false;
                    }
                });

            break;
        }

        super.onClick(v);
    }

    /**
     * 点击屏幕空白区域隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(getCurrentFocus() != null) {
            //隐藏软键盘
            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            // Activity.onTouchEvent only receives touches that no view handled, so this runs for
            // taps outside the views. The result is true when the keyboard was shown and has been
            // hidden.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

}
