/*
 * Shows another user's profile (signature, id, age, star sign) with a follow button whose
 * background follows the server's follow status. onCreateView inflates the layout and binds the
 * views. onActivityCreated gets the target user's id from the hosting OtherPersonCenterActivity
 * and the current user's id from shared preferences, then calls loadUserInfo. A tap on the follow
 * button posts a follow request, and on a response it calls loadUserInfo again so the button and
 * rows show the new status. Both requests go through BaseFragment.requestData with a
 * RequestCallBack.
 */
package com.dorvatia.hezong.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.base.BaseFragment;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.ui.activity.OtherPersonCenterActivity;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

public class OtherPersonFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    @Bind(R.id.tv_other_xingshangid)
    TextView tv_other_xingshangid;
    @Bind(R.id.tv_other_person_nick)
    TextView tv_other_person_nick;
    @Bind(R.id.tv_other_age)
    TextView tv_other_age;
    @Bind(R.id.tv_other_constellation)
    TextView tv_other_constellation;
    @Bind(R.id.tv_other_starnum)
    TextView tv_other_starnum;
    @Bind(R.id.tv_other_beanlen)
    TextView tv_other_beanlen;
    @Bind(R.id.bt_follow)
    Button bt_follow;
    @Bind(R.id.rl_income)
    RelativeLayout rl_income;
    @Bind(R.id.rl_authentication)
    RelativeLayout rl_authentication;
    /**
     * Read from the saved "user_id" preference; it is the empty string when nothing is stored.
     */
    private String currentUserId;
    private String targetUserId;
    private String birthdayText;
    /**
     * Holds is_follow from the last profile response: "1" for followed and "0" for not followed.
     */
    private String followStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_other_person, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The authentication row starts hidden, and the profile response never shows it again.
        rl_authentication.setVisibility(View.GONE);
        // Needs the host to be OtherPersonCenterActivity; any other host throws ClassCastException
        // here.
        targetUserId = ((OtherPersonCenterActivity) getActivity()).getTargetUserId();
        currentUserId = SharePreManager.getString("user_id", "", false);
        loadUserInfo();
        // The listener is set after the request starts, because the reply comes back later through
        // the callback.
        bt_follow.setOnClickListener(this);
    }

    /**
     * 获取用户信息
     */
    public final void loadUserInfo() {
        requestData("/User/Get_user_info/", new AppClient().getUserInfoParams(targetUserId, currentUserId), "", new RequestCallBack() {
            @Override
            public final void callBack(JsonObject json, JsonArray gson, int status_code, String msg, boolean is_sort_json) {
                // When is_sort_json is false a failure toast appears; when it is true but json is
                // null, nothing on screen changes.
                if (is_sort_json) {
                    if (json != null) {
                        UserBean userBean = JsonUtil.deserialize(json, UserBean.class);
                        tv_other_person_nick.setText(userBean.getData().getSign());//显示签名
                        tv_other_xingshangid.setText(userBean.getData().getUser_id());//显示Id
                        //如果没有出生日期，则年龄显示未知；如果有出生日期，则显示星座、年龄
                        if (StringUtils.isEmpty(userBean.getData().getBirthday())) {
                            tv_other_age.setText("未知");
                        } else {
                            // The birthday is in seconds and parsed as a number, so a non-numeric
                            // value throws NumberFormatException. The indexes below assume
                            // formatDate returns year-month-day joined by dashes.
                            birthdayText = StringUtils.formatDate(Long.parseLong(userBean.getData().getBirthday()) * 1000);
                            // For a formatted text such as 1990-05-21, the split gives year 1990,
                            // month 05 and day 21, and Integer.parseInt turns 05 into 5.
                            String[] split = birthdayText.split("-");
                            String year = split[0];//筛出生日期字符串中的年份
                            String month = split[1];//筛出生日期字符串中的月份
                            String day = split[2];//筛出生日期字符串中的日
                            String returnStarSign = StringUtils.getConstellation(Integer.parseInt(month), Integer.parseInt(day));
                            tv_other_constellation.setText(returnStarSign);//根据日期确定星座
                            //获取当前手机日期
                            Calendar date = Calendar.getInstance();
                            date.setTimeInMillis(System.currentTimeMillis());
                            // Age counts whole years: one is taken off while this year's
                            // birthday has not come yet.
                            int myageint = StringUtils.getAge(date, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));//年龄
                            tv_other_age.setText(String.valueOf(myageint));
                        }

                        followStatus = userBean.getData().getIs_follow();
                        // Any status other than "1" or "0" leaves the button background and both
                        // rows as they were.
                        if (followStatus.equals("1")) {//已关注
                            bt_follow.setBackgroundResource(R.drawable.yiguanzhu);
                            rl_authentication.setVisibility(View.GONE);
                            // Once followed, the income row is hidden as well.
                            rl_income.setVisibility(View.GONE);
                        } else if (followStatus.equals("0")) {//未关注
                            bt_follow.setBackgroundResource(R.drawable.guanzhu);
                            // Only the income row is shown; the authentication row stays hidden
                            // from onActivityCreated.
                            rl_income.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    toShow("获取用户信息失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_follow://关注
                // The follow parameters take the current user first and the target second, the
                // opposite order from getUserInfoParams.
                requestData("/interaction/follow/", new AppClient().setFollowUser(currentUserId, targetUserId), "", new RequestCallBack() {
                    @Override
                    public final void callBack(JsonObject json, JsonArray gson, int status_code, String msg, boolean is_sort_json) {
                        // If the fragment has been detached, getActivity is null and the Toast
                        // would have no context, so the reply is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (json != null) {
                            UserBean userBean = JsonUtil.deserialize(json, UserBean.class);
                            // The reply is parsed as a UserBean only to show its msg field to the
                            // user.
                            Toast.makeText(getActivity(), userBean.getMsg(), Toast.LENGTH_SHORT).show();
                            // Reloading the profile is what updates the button background to the
                            // new follow status.
                            loadUserInfo();
                        } else {
                            Toast.makeText(getActivity(), "关注失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Left empty; all setup happens in onCreateView and onActivityCreated.
     */
    @Override
    public final void initViewAfterOnCreate() {

    }

    @Override
    public final void initDataAfterOnCreate() {

    }

}
