/*
 * Shows another user's profile: a header filled from a user-info request, and a two-page ViewPager
 * holding a profile fragment and a history fragment, with two buttons and two underline images
 * acting as tabs. initViewAfterOnCreate reads the viewer's id from preferences and the profile
 * owner's id from the intent extra user_id, starts the request and wires the pager. The fragments
 * can read the owner id through getTargetUserId. The report button asks for confirmation and then
 * posts a report, and a Handler hides the success snackbar after a delay.
 */
package com.dorvatia.hezong.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.androidadvance.topsnackbar.TSnackbar;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.ui.fragment.OtherPersonFragment;
import com.dorvatia.hezong.ui.fragment.OtherPersonHistoryFragement;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.dorvatia.hezong.view.CircularImage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class OtherPersonCenterActivity extends BaseActivity {
    @Bind(R.id.bt_person)
    Button bt_person;

    @Bind(R.id.bt_history)
    Button bt_historty;

    @Bind(R.id.rb_iv_person)
    ImageView rb_iv_person;

    @Bind(R.id.rb_iv_history)
    ImageView rb_iv_history;

    @Bind(R.id.vp_person)
    ViewPager vp_person;

    @Bind(R.id.tv_fans_sum_other)
    TextView tv_fans_sum_other;

    @Bind(R.id.tv_about_other)
    TextView tv_about_other;

    @Bind(R.id.tv_nick_name_other)
    TextView tv_nick_name_other;

    @Bind(R.id.user_avatar_other)
    CircularImage user_avatar_other;

    @Bind(R.id.img_other)
    ImageView img_other;

    @Bind(R.id.bt_back_other)
    Button bt_back_other;

    @Bind(R.id.bt_report)
    Button bt_report;

    @Bind(R.id.iv_sex)
    ImageView iv_sex;

    private OtherPersonFragment personFragment;
    private OtherPersonHistoryFragement historyFragment;
    private ArrayList<Fragment> fragments;
    private PersonPagerAdapter pagerAdapter;
    /**
     * Id of the profile being viewed, taken from the intent. It is used for the info request, the
     * report, the FansActivity intents and getTargetUserId.
     */
    private String targetUserId;
    /**
     * Id of the logged-in viewer from shared preferences, or empty if none is stored; both
     * requests send it.
     */
    private String currentUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_otherpersoncenter;
    }

    @Override
    public void initViewAfterOnCreate() {

        bt_report.setOnClickListener(this);
        // Starts in the first-tab look, with red text and a red underline on the person tab, to
        // match the pager's initial page 0. onPageSelected keeps the same two color sets in step
        // afterwards.
        bt_person.setTextColor(getResources().getColor(R.color.red));
        bt_historty.setTextColor(getResources().getColor(R.color.black));
        rb_iv_person.setBackgroundColor(getResources().getColor(R.color.red));
        rb_iv_history.setBackgroundColor(getResources().getColor(R.color.white));
        bt_historty.setOnClickListener(this);
        bt_person.setOnClickListener(this);
        bt_back_other.setOnClickListener(this);
        tv_about_other.setOnClickListener(this);
        tv_fans_sum_other.setOnClickListener(this);
        currentUserId = SharePreManager.getString("user_id", "", false);
        targetUserId = getIntent().getStringExtra("user_id");
        fragments = new ArrayList<Fragment>();
        personFragment = new OtherPersonFragment();
        historyFragment = new OtherPersonHistoryFragement();
        // Order matters: index 0 is the profile fragment and index 1 the history fragment,
        // matching the setCurrentItem values in onClick and the position test in onPageSelected.
        fragments.add(personFragment);
        fragments.add(historyFragment);
        // The adapter pages come from the fragments list filled just above, so that list must be
        // complete before the pager is given the adapter.
        pagerAdapter = new PersonPagerAdapter(getSupportFragmentManager());
        String datas = mAppClient.getUserInfoParams(targetUserId, currentUserId);
        requestData("/User/Get_user_info/", datas, "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jo, JsonArray js, int totalPages,
                                 String status, boolean isSucc) {
                // A successful call with a null object changes nothing on screen, whereas a failed
                // call shows a toast.
                if (isSucc) {
                    if (jo != null) {
                        UserBean userBean = JsonUtil.deserialize(jo, UserBean.class);
                        String sex = userBean.getData().getSex();
                        // Sex 1 shows the boy drawable and 2 the girl drawable. An empty value
                        // hides the icon but keeps its space, and any other value leaves the icon
                        // as the layout defines it.
                        if ("1".equals(sex)) {
                            iv_sex.setBackgroundResource(R.drawable.boy);
                        } else if ("2".equals(sex)) {
                            iv_sex.setBackgroundResource(R.drawable.girl);
                        } else if (StringUtils.isEmpty(sex)) {
                            iv_sex.setVisibility(View.INVISIBLE);
                        }
                        tv_nick_name_other.setText(userBean.getData().getUser_nick_name());
                        // An empty follow or fans count is shown as 0 instead of blank text.
                        if (StringUtils.isEmpty(userBean.getData().getFollow_num())) {
                            tv_about_other.setText("0");
                        } else {
                            tv_about_other.setText(userBean.getData().getFollow_num());
                        }
                        if (StringUtils.isEmpty(userBean.getData().getFans_num())) {
                            tv_fans_sum_other.setText("0");
                        } else {
                            tv_fans_sum_other.setText(userBean.getData().getFans_num());
                        }

                        String background = userBean.getData().getBackground();
                        String avatar = userBean.getData().getAvatar();
                        // Alpha 204 out of 255 makes the background image about 80 percent opaque;
                        // it is set before the image load starts.
                        img_other.setImageAlpha(204);
                        imageLoader.displayImage(background, img_other, Global.getPortraitOption());
                        imageLoader.displayImage(avatar, user_avatar_other, Global.getPortraitOption());
                    }
                } else {
                    toShow("获取用户信息失败");
                }
            }
        });
        // The adapter is attached right after the request is started, not when it finishes, so the
        // header and the pages fill independently.
        vp_person.setAdapter(pagerAdapter);
        vp_person.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0, which with two pages means 1, switches the colors to
                // the history tab.
                if (position == 0) {
                    bt_person.setTextColor(getResources().getColor(R.color.red));
                    bt_historty.setTextColor(getResources().getColor(R.color.black));
                    rb_iv_person.setBackgroundColor(getResources().getColor(R.color.red));
                    rb_iv_history.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    bt_person.setTextColor(getResources().getColor(R.color.black));
                    bt_historty.setTextColor(getResources().getColor(R.color.red));
                    rb_iv_person.setBackgroundColor(getResources().getColor(R.color.white));
                    rb_iv_history.setBackgroundColor(getResources().getColor(R.color.red));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the profile owner's id; it stays null until initViewAfterOnCreate has read the
     * intent.
     */
    public final String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public void initDataAfterOnCreate() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_person:
                vp_person.setCurrentItem(0);
                break;
            case R.id.bt_history:
                vp_person.setCurrentItem(1);
                break;
            case R.id.bt_back_other:
                finish();
                break;
            case R.id.bt_report:
                // reportUser runs only when the dialog callback reports confirmation.
                showTipsDialog(getResources().getString(R.string.tip_text), getResources().getString(R.string.report), new CallBackInterface() {
                    @Override
                    public void operation(boolean isConfirmed) {
                        if (isConfirmed) {
                            reportUser();
                        }
                    }
                }, true);
                break;
            case R.id.tv_fans_sum_other:
                // Fans use mode 0 and follows use mode 1, and both open the list for the profile
                // owner rather than for the viewer.
                startActivity(FansActivity.createIntent(this,targetUserId,0));
                break;
            case R.id.tv_about_other:
                startActivity(FansActivity.createIntent(this,targetUserId,1));
                break;
        }
    }

    public final void reportUser() {
        // Only the reporter and reported user ids are filled in; the other three parameters are
        // passed as empty strings.
        String datas = mAppClient.getReportRoomParams("", currentUserId, "", "", targetUserId);
        requestData("/Report/Room/", datas, "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jo, JsonArray js, int totalPages, String status, boolean isSucc) {
                if (isSucc) {
                    if (jo != null) {
                        UserBean userBean = JsonUtil.deserialize(jo, UserBean.class);
                        // Success is judged by the msg text of the reply, read here through
                        // UserBean. Any other message, a failed call or a null object shows
                        // nothing.
                        if (userBean.getMsg().equals("成功")) {
                            final TSnackbar snackbar = TSnackbar
                                    .make(findViewById(android.R.id.content), getResources().getString(R.string.report_tip), TSnackbar.LENGTH_SHORT);
                            snackbar.setActionTextColor(Color.WHITE);
                            View view = snackbar.getView();
                            view.setBackgroundColor(getResources().getColor(R.color.pinkle));
                            TextView textview = (TextView) view.findViewById(R.id.snackbar_text);
                            textview.setGravity(Gravity.CENTER_HORIZONTAL);
                            textview.setTextColor(Color.WHITE);
                            snackbar.show();
                            snackbar.setCallback(new TSnackbar.Callback() {
                                @Override
                                public void onDismissed(TSnackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                }

                                @Override
                                public void onShown(TSnackbar shown) {
                                    super.onShown(shown);
                                    // hide the snackbar 1.5 s after it is shown
                                    Message message = snackbarHandler.obtainMessage();
                                    // what = 1 is the only case snackbarHandler handles, and obj
                                    // carries this snackbar instance so the handler can reach it
                                    // when the delay ends.
                                    message.what = 1;
                                    message.obj = snackbar;
                                    snackbarHandler.sendMessageDelayed(message, 1500);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles message 1 by hiding the snackbar's view rather than dismissing it. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    Handler snackbarHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((TSnackbar) msg.obj).getView().setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Serves pages straight from the fragments list. The page count is the list size, two here,
     * and getItem returns the same instances created in initViewAfterOnCreate.
     */
    final class PersonPagerAdapter extends FragmentStatePagerAdapter {
        public PersonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

}
