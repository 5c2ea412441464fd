/*
 * Shows the current UserInfo user's profile header above a two-page pager with a person page and a
 * history page, switched by buttons or by swiping. onCreateView inflates and binds the views;
 * onActivityCreated then styles the tabs for page 0, builds the page list, wires the click
 * listeners, requests the profile and attaches the adapter. The profile callback fills the name,
 * sex icon, follow and fan counts and the background and avatar images. The selected tab gets red
 * text and a red indicator, and the other tab gets black text and a white indicator.
 */
package com.dorvatia.hezong.view.home.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.base.BaseFragment;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.FansActivity;
import com.dorvatia.hezong.ui.activity.PersonEditActivity;
import com.dorvatia.hezong.ui.fragment.OtherPersonHistoryFragement;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.dorvatia.hezong.view.CircularImage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class PersonHomeFragmentNew extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.bt_edit) Button bt_edit;

    @Bind(R.id.rb_iv_person) ImageView rb_iv_person;
    @Bind(R.id.rb_iv_history) ImageView rb_iv_history;

    @Bind(R.id.vp_person) ViewPager vp_person;
    @Bind(R.id.bt_person) Button bt_person;
    @Bind(R.id.bt_history) Button bt_historty;

    /**
     * 昵称
     */
    @Bind(R.id.tv_nick_name_other)
    TextView tv_nick_name;

    /**
     * 关注人数
     */
    @Bind(R.id.tv_about_other)
    TextView tv_about;

    /**粉丝人数*/
    @Bind(R.id.tv_fans_sum) TextView tv_fans_sum;

    @Bind(R.id.user_avatar) CircularImage user_avatar;
    @Bind(R.id.img) ImageView img;

    @Bind(R.id.iv_sex)
    ImageView iv_sex;

    private HomePagerAdapter pagerAdapter;

    /**
     * Page order is list order: index 0 is the person page and index 1 the history page, and both
     * onClick and onPageSelected depend on these indices.
     */
    private ArrayList<Fragment> fragments;
    private PersonFragmentIn personFragment;
    private OtherPersonHistoryFragement historyFragment;
    private View rootView;
    //背景大图
    private String backgroundUrl;
    //用户头像
    private String avatarUrl;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the framework attaches
        // the returned root itself.
        rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must run here, before onActivityCreated touches any bound field, or those fields are
        // still null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The starting colors match page 0 because the pager opens on its first item and
        // onPageSelected fires only on later changes.
        bt_person.setTextColor(getResources().getColor(R.color.red));
        bt_historty.setTextColor(getResources().getColor(R.color.black));
        rb_iv_person.setBackgroundColor(getResources().getColor(R.color.red));
        rb_iv_history.setBackgroundColor(getResources().getColor(R.color.white));

        fragments = new ArrayList<Fragment>();
        personFragment = new PersonFragmentIn();
        historyFragment = new OtherPersonHistoryFragement();
        fragments.add(personFragment);
        fragments.add(historyFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        bt_edit.setOnClickListener(this);
        bt_person.setOnClickListener(this);
        bt_historty.setOnClickListener(this);
        tv_fans_sum.setOnClickListener(this);
        tv_about.setOnClickListener(this);

        loadUserInfo();

        // getCount reads fragments, so both pages must already be in the list when the adapter is
        // attached.
        vp_person.setAdapter(pagerAdapter);
        vp_person.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Every position other than 0 is treated as the history page, which holds because
                // the list has exactly two pages.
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

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 加载用户自身信息
     */
    private void loadUserInfo() {
        // The same UserInfo user id is passed twice to getUserInfoParams, so the request fetches
        // the current user's own record.
        requestData("/User/Get_user_info/", new AppClient().getUserInfoParams(UserInfo.getInstance().getUser_id(),
                UserInfo.getInstance()
                        .getUser_id()), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jsonObject, JsonArray jsonArray, int code, String msg, boolean status) {
                // When status is false, a failure message is shown; when status is true but
                // jsonObject is null, nothing on screen changes.
                if (status) {
                    if (jsonObject != null) {
                        UserBean userBean =
                                JsonUtil.deserialize(jsonObject, UserBean.class);
                            // The code assumes getData() returns a value whenever the response is
                            // deserialized.
                            String sex = userBean.getData().getSex();
                            // A sex of "1" shows the boy icon and "2" shows the girl icon. A value
                            // StringUtils.isEmpty accepts hides the icon but keeps its space, and
                            // any other value leaves the icon unchanged.
                            if("1".equals(sex)){
                                iv_sex.setBackgroundResource(R.drawable.boy);
                            }else if("2".equals(sex)){
                                iv_sex.setBackgroundResource(R.drawable.girl);
                            }else if(StringUtils.isEmpty(sex)){
                                iv_sex.setVisibility(View.INVISIBLE);
                            }
                        tv_nick_name.setText(userBean.getData().getUser_nick_name());
                        // A count that StringUtils.isEmpty accepts is shown as "0"; for example,
                        // an empty follow_num displays 0, while "12" displays as is.
                        if (StringUtils.isEmpty(userBean.getData().getFollow_num())) {
                            tv_about.setText("0");
                        } else
                            tv_about.setText(userBean.getData().getFollow_num());
                        if (StringUtils.isEmpty(userBean.getData().getFans_num())) {
                            tv_fans_sum.setText("0");
                        } else
                            tv_fans_sum.setText(userBean.getData().getFans_num());

                        backgroundUrl = userBean.getData().getBackground();
                        avatarUrl = userBean.getData().getAvatar();

                        // An alpha of 204 out of 255 draws the background image at 80% opacity.
                        img.setImageAlpha(204);
                        // The background and the avatar are both loaded with the portrait display
                        // options from Global.
                        imageLoader.displayImage(backgroundUrl, img,
                                Global.getPortraitOption());
                        imageLoader.displayImage(avatarUrl, user_avatar, Global.getPortraitOption());
                    }

                } else {
                    toShow("获取用户信息失败");
                }

            }

        });

    }

    /**
     * The state adapter may destroy a page and ask for it again, and getItem answers with the same
     * instances held in fragments rather than building new ones.
     */
    final class HomePagerAdapter extends FragmentStatePagerAdapter {

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override public int getCount() {
            return fragments.size();
        }

        @Override public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

    @Override public void initDataAfterOnCreate() {

    }

    @Override public void initViewAfterOnCreate() {

    }

    /**
     * The tab buttons only move the pager, and the colors then change through onPageSelected.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_person:
                vp_person.setCurrentItem(0);
                break;
            case R.id.bt_history:
                vp_person.setCurrentItem(1);
                break;
            case R.id.bt_edit:
                startActivity(new Intent(getActivity(), PersonEditActivity.class));
                break;
            case R.id.tv_fans_sum:
                // The fan count and the follow count both open FansActivity for the current user;
                // the fan count passes 0 and the follow count passes 1 as the last argument.
                String fansId = UserInfo.getInstance().getUser_id();
                startActivity(FansActivity.createIntent(getActivity(), fansId, 0));
                break;
            // This case matches because tv_about is bound to the tv_about_other id.
            case R.id.tv_about_other:
                String followId = UserInfo.getInstance().getUser_id();
                startActivity(FansActivity.createIntent(getActivity(),
                        followId, 1));

                break;
        }
    }


    /**
     * Reloads the profile on every resume, so changes made in PersonEditActivity appear on return;
     * on first display this repeats the request already made in onActivityCreated.
     */
    @Override public void onResume() {
        super.onResume();
        loadUserInfo();
    }
}
