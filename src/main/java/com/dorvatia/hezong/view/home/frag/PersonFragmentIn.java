/*
 * Shows the signed-in user's profile, balance, gift money and certification state on a home page,
 * and sends taps to other screens. onCreateView inflates the layout, binds the view fields and
 * registers with EventBus. onActivityCreated wires click listeners and loads once, and onResume
 * loads again, so every return to the page refreshes it. The load callback fills shared fields
 * (step, status, profile strings, authMark, userGiftMoney) that onClick and isProfileComplete read
 * later, so a tap before any response sees their defaults. Type 1 EventBus messages overwrite age
 * and constellation, and onDestroyView unregisters.
 */
package com.dorvatia.hezong.view.home.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.base.BaseFragment;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.event.EventMessage;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.ApplyActivity;
import com.dorvatia.hezong.ui.activity.FailCertificationActivity;
import com.dorvatia.hezong.ui.activity.InComeActivity;
import com.dorvatia.hezong.ui.activity.PersonEditActivity;
import com.dorvatia.hezong.ui.activity.SetUpActivity;
import com.dorvatia.hezong.ui.activity.WalletActivity;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonFragmentIn extends BaseFragment implements View.OnClickListener {


    private View rootView;
    @Bind(R.id.rl_setup)
    RelativeLayout rl_setup;
    @Bind(R.id.tv_person_nick)
    TextView tv_person_nick;
    @Bind(R.id.tv_age)
    TextView tv_age;
    @Bind(R.id.tv_constellation)
    TextView tv_constellation;
    @Bind(R.id.tv_xingshangid)
    TextView tv_xingshangid;
    @Bind(R.id.rl_money)
    RelativeLayout rl_money;
    @Bind(R.id.rl_income)
    RelativeLayout rl_income;
    @Bind(R.id.rl_system_message)
    RelativeLayout rl_system_message;
    @Bind(R.id.tv_btn_apply)
    TextView tv_btn_apply;
    @Bind(R.id.tv_apply)
    TextView tv_apply;
    @Bind(R.id.tv_balance)
    TextView tv_balance;
    @Bind(R.id.tv_user_gift_money)
    TextView tv_user_gift_money;
    /**
     * Certification step from the server, passed unchanged to ApplyActivity or
     * FailCertificationActivity.
     */
    private int step;

    private String sex;
    private String avatar;
    private String birthday;
    private String sign;
    private String nickName;
    private String authEmail;
    /**
     * Certification state; the UI handles 1 to 4. It is 0 until the first successful load, which
     * matches no branch in the callback or in onClick.
     */
    private int status;

    /**
     * Raw gift money from the server, passed to InComeActivity as "user_gift_money"; it stays null
     * until a load succeeds, and an empty value is passed as is even though the view shows "0".
     */
    private String userGiftMoney;
    /**
     * Formatted birthday that the load splits on "-" into year, month and day.
     */
    private String birthdayDate;
    /**
     * Failure reason shown by FailCertificationActivity; it is updated only when status is 3, so
     * in other states it keeps the last value received.
     */
    private String authMark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.personfragmentin, container,
                false);
        ButterKnife.bind(this, rootView);
        // Registering here pairs with the unregister in onDestroyView, so a recreated view
        // registers again without a duplicate.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rl_system_message.setVisibility(View.GONE);
        rl_setup.setOnClickListener(this);
        rl_money.setOnClickListener(this);
        rl_income.setOnClickListener(this);
        tv_btn_apply.setOnClickListener(this);
        // onResume also calls loadUserInfo, so the first display sends two requests.
        loadUserInfo();
    }

    @Override
    public final void initViewAfterOnCreate() {
    }

    @Override
    public final void initDataAfterOnCreate() {

    }

    /**
     * 加载 用户信息
     */
    private void loadUserInfo() {
        String url = "/User/Get_user_info/";

        // The current user's id is passed for both arguments of getUserInfoParams.
        requestData(url, new AppClient().getUserInfoParams(UserInfo.getInstance().getUser_id(), UserInfo.getInstance().getUser_id()), "", new RequestCallBack() {
            @Override
            public final void callBack(JsonObject response,
                                       JsonArray jsonMessage, int statusCode, String message, boolean success) {
                // The response can arrive after the fragment has left its activity; returning
                // early avoids getResources and view updates on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    if (response != null) {
                        UserBean parseJson = JsonUtil.deserialize(response, UserBean.class);

                        //认证流程
                        step = parseJson.getData().getStep();
                        //认证状态
                        status = parseJson.getData().getStatus();
                        nickName = parseJson.getData().getUser_nick_name();

                        sex = parseJson.getData().getSex();
                        sign = parseJson.getData().getSign();
                        avatar = parseJson.getData().getAvatar();
                        birthday = parseJson.getData().getBirthday();

                        // The background is set from profile completeness first; statuses 2 to 4
                        // then replace it with white, so it shows only for status 1 or an unknown
                        // status.
                        if (!isProfileComplete()) {
                            tv_btn_apply.setBackgroundResource(R.drawable.button_radiuscccccc);
                        } else {
                            tv_btn_apply.setBackgroundResource(R.drawable.button_radius45pinkle);
                        }
                        // Status 1 changes only the text and keeps the completeness background.
                        // Status 3 leaves tv_apply visible, unlike 2 and 4. Any other value leaves
                        // the button as it was.
                        if (status == 1) {
                            tv_btn_apply.setText("点击认证");
                        } else if (status == 2) {
                            tv_btn_apply.setText("认证中");
                            tv_btn_apply.setTextColor(getResources().getColor(R.color.red));
                            tv_btn_apply.setBackgroundResource(R.color.white);
                            tv_apply.setVisibility(View.GONE);
                        } else if (status == 3) {
                            tv_btn_apply.setText("认证失败");
                            tv_btn_apply.setTextColor(getResources().getColor(R.color.red));
                            tv_btn_apply.setBackgroundResource(R.color.white);
                            authMark = parseJson.getData().getAuth_mark();

                        } else if (status == 4) {
                            tv_btn_apply.setText("认证完成");
                            tv_btn_apply.setTextColor(getResources().getColor(R.color.red));
                            tv_btn_apply.setBackgroundResource(R.color.white);
                            tv_apply.setVisibility(View.GONE);
                        }
                        authEmail = parseJson.getData().getAuth_email();
                        userGiftMoney = parseJson.getData().getUser_gift_money();
                        // An empty value shows as "0" in the view, but the field keeps the empty
                        // value that onClick passes on.
                        if (StringUtils.isEmpty(userGiftMoney)) {
                            tv_user_gift_money.setText("0");
                        } else {
                            tv_user_gift_money.setText(userGiftMoney);
                        }
                        // The nickname view is filled with the sign, not with nickName.
                        tv_person_nick.setText(parseJson.getData().getSign());
                        tv_xingshangid.setText(parseJson.getData().getUser_id());
                        if (!StringUtils.isEmpty(parseJson.getData().getBirthday())) {
                            // The server sends seconds, converted here to milliseconds, e.g.
                            // "946684800" becomes 946684800000. Long.valueOf throws on a
                            // non-numeric value, and the split below needs formatDate to return at
                            // least three "-" parts.
                            long birthDate = Long.valueOf(parseJson.getData().getBirthday()) * 1000;
                            birthdayDate = StringUtils.formatDate(birthDate);
                            String birthDays = birthdayDate;
                            String[] split = birthDays.split("-");
                            String year = split[0];
                            String month = split[1];
                            String day = split[2];
                            String consName = StringUtils.getConstellation(
                                    Integer.parseInt(month), Integer.parseInt(day));
                            tv_constellation.setText(consName);
                            /*获取系统时间*/
                            Calendar cal = Calendar.getInstance();
                            /*设置时间*/
                            cal.setTimeInMillis(System.currentTimeMillis());
                            /*当前年份减出生年份得年龄，今年生日未到减一*/
                            int age = StringUtils.getAge(cal, Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
                            tv_age.setText(String.valueOf(age));
                        }

                        /*余额*/
                        if (StringUtils.isEmpty(parseJson.getData().getUser_money())) {
                            tv_balance.setText("0");
                        } else {
                            tv_balance.setText(parseJson.getData().getUser_money());
                        }
                    }
                } else {
                    // On failure, the views and fields keep the values from the last successful
                    // load.
                    toShow("获取用户信息失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the income case uses this variable; the others build their Intent inline.
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_setup:
                /*设置*/
                startActivity(new Intent(getActivity(), SetUpActivity.class));
                break;
            case R.id.rl_money:
                /*钱包*/
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.rl_income:
                /*收入*/
                intent = new Intent(getActivity(), InComeActivity.class);
                intent.putExtra("user_gift_money", userGiftMoney);
                startActivity(intent);
                break;
            case R.id.tv_btn_apply:
                // The completeness check comes before any status branch, so an incomplete profile
                // never reaches the apply or failure screens.
                if (!isProfileComplete()) {
                    tv_btn_apply.setBackgroundResource(R.drawable.button_radiuscccccc);
                    showTipsDialog("提示", "请您先完善您的个人信息！", new CallBackInterface() {
                        @Override
                        public final void operation(boolean confirmed) {
                            // Only a confirmed dialog opens the edit screen; returning from it
                            // triggers onResume, which reloads and recomputes completeness.
                            if (confirmed) {
                                Intent intent = new Intent(getActivity(), PersonEditActivity.class);
                                startActivity(intent);
                            }
                        }
                    }, true);
                    return;
                }
                // Status 1 opens the application flow at the saved step, and status 3 opens the
                // failure screen with authMark. Statuses 2 and 4 and the initial 0 ignore the tap.
                if (1 == status) {
                    Intent intent1 = new Intent(getActivity(), ApplyActivity.class);
                    intent1.putExtra("step", step);
                    startActivity(intent1);
                } else if (3 == status) {
                    Intent intent1 = new Intent(getActivity(), FailCertificationActivity.class);
                    intent1.putExtra("content", authMark);
                    intent1.putExtra("step", step);
                    startActivity(intent1);

                }
                break;
        }
    }

    /**
     * Event handler: type 1 updates the age and constellation texts. Other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMessage msgEvent) {
        switch (msgEvent.getType()) {
            case 1:
                // These values last only until the next loadUserInfo, which overwrites them from
                // the server birthday.
                tv_age.setText(msgEvent.getAge());
                tv_constellation.setText(msgEvent.getConstellation());
                break;
        }
    }

    /**
     * All five conditions must hold: the nickname is not the guest label, sign, sex and birthday
     * are non-empty, and the avatar is not the fixed default image address. A null nickName passes
     * the first check because equals on the literal returns false.
     */
    final boolean isProfileComplete() {
        return !"游客".equals(nickName) &&
                !StringUtils.isEmpty(sign) &&
                !StringUtils.isEmpty(sex) &&
                !"http://img.avatarhost.example/system%2Favater%2F2%2Fdefault_avater_large.png".equals(avatar) &&
                !StringUtils.isEmpty(birthday);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the page after returning from any screen that onClick opens.
        loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, which runs again when the view is recreated.
        EventBus.getDefault().unregister(this);
    }

}
