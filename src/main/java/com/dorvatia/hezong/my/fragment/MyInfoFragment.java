/*
 * Shows one user's profile fields (nickname, gender, city, birthday and signature) fetched from
 * the server. The user id comes from the arguments Bundle. initData reads it along with the
 * viewer's own id, then calls getDataFromServer, whose callback fills each TextView or sets a
 * hint. A receiver registered in initView and unregistered in onDestroy repeats the same request
 * whenever a REFRESH_HEADER broadcast arrives. The receiver therefore depends on userID, which is
 * set in initData.
 */
package com.dorvatia.hezong.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.util.StringUtil;

/**
 * @类描述：显示好友信息
 */
public class MyInfoFragment extends BaseFragment {

    /**
     * Created in initData only to read the viewer's own id.
     */
    private SoftApplication application;
    private String userID;
    /**
     * Id of the viewer, read in initData and sent with every profile request next to userID.
     */
    private String self_user_id;
    private TextView tv_user_city;
    private TextView tv_user_gender;
    private TextView tv_user_id_number;
    private TextView tv_user_nike_name;
    private TextView tv_user_tv_birthday;
    private TextView tv_user_tv_sign;

    /**
     * Reloads the profile for the stored userID when REFRESH_HEADER is broadcast, so changes made
     * elsewhere appear without recreating the fragment.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals("com.dorvatia.hezong.REFRESH_HEADER")) {
                // 刷新数据
                getDataFromServer(userID);
            }
        }
    };

    /**
     * user_id is the profile being shown. It is compared with self_user_id to choose between the
     * "您" and "TA" hint wording. It is kept in the arguments, so the system can recreate the
     * fragment through the empty constructor.
     */
    public MyInfoFragment(String user_id) {
        // The key "user_id" must match the one initData reads back.
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        setArguments(args);
    }

    public MyInfoFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Registration here is paired with unregisterReceiver in onDestroy. Keep both calls
        // together: a missing unregister leaks the receiver, and unregistering a receiver that was
        // never registered throws.
        getActivity()
                .registerReceiver(receiver,
                        new IntentFilter("com.dorvatia.hezong.REFRESH_HEADER"));
        View view = inflater.inflate(R.layout.fragment_my_info, null);
        tv_user_nike_name = (TextView) view.findViewById(R.id.tv_user_nike_name);
        tv_user_gender = (TextView) view.findViewById(R.id.tv_user_gender);
        tv_user_city = (TextView) view.findViewById(R.id.tv_user_city);
        tv_user_tv_birthday = (TextView) view.findViewById(R.id.tv_user_tv_birthday);
        tv_user_tv_sign = (TextView) view.findViewById(R.id.tv_user_tv_sign);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        application = new SoftApplication();
        // self_user_id must be set before getDataFromServer runs, because both the request and the
        // hint choice use it.
        self_user_id = application.getUserId_2();
        userID = getArguments().getString("user_id");
        getDataFromServer(userID);
    }

    @Override
    protected void onclickEvent(View view) {

    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 方法名：getDataFromServer 功能：获取好友个人信息
     */
    public void getDataFromServer(String user_id) {
        // The request carries both the profile's id and the viewer's id.
        Request request = RequestMaker.getInstance().getUserRequest(user_id, self_user_id);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {

            @Override
            public void onComplete(OtherResponse result, String resultString) {
                // A null result, or a state other than "1", leaves every field unchanged, so the
                // views keep their layout defaults.
                if (result != null) {
                    if (result.state.equalsIgnoreCase("1")) {
                        // Every field follows the same pattern: a value that passes
                        // StringUtil.isNotNull is shown as text. Otherwise a hint is set that
                        // reads 您 when the viewer owns the profile and TA when they do not.
                        if (StringUtil.isNotNull(result.city))
                            tv_user_city.setText(result.city);
                        else {
                            if (self_user_id.equals(userID)) {//自己访问自己
                                tv_user_city.setHint("您还未设置城市");
                            } else {
                                tv_user_city.setHint("TA还未设置城市");
                            }
                        }

                        if (StringUtil.isNotNull(result.sex)) {
                            String gender = null;
                            // Any other non-empty value shows as 女; for example, "0" and "2" both
                            // display 女.
                            if (result.sex.equals("1")) {//"1"表示男
                                gender = "男";
                            } else {
                                gender = "女";
                            }
                            tv_user_gender.setText(gender);
                        } else {
                            if (self_user_id.equals(userID)) {//自己访问自己
                                tv_user_gender.setHint("您还未设置性别");
                            } else {
                                tv_user_gender.setHint("TA还未设置性别");
                            }
                        }

                        if (StringUtil.isNotNull(result.nick_name))
                            tv_user_nike_name.setText(result.nick_name);
                        else {
                            if (self_user_id.equals(userID)) {//自己访问自己
                                tv_user_nike_name.setHint("您还未设置昵称");
                            } else {
                                tv_user_nike_name.setHint("TA还未设置昵称");
                            }
                        }

                        if (StringUtil.isNotNull(result.birthday))
                            tv_user_tv_birthday.setText(result.birthday);
                        else {
                            if (self_user_id.equals(userID)) {//自己访问自己
                                tv_user_tv_birthday.setHint("您还未设置生日");
                            } else {
                                tv_user_tv_birthday.setHint("TA还未设置生日");
                            }
                        }

                        if (StringUtil.isNotNull(result.signature))
                            tv_user_tv_sign.setText(result.signature);
                        else {
                            if (self_user_id.equals(userID)) {//自己访问自己
                                tv_user_tv_sign.setHint("您还未设置签名");
                            } else {
                                tv_user_tv_sign.setHint("TA还未设置签名");
                            }
                        }
                    }
                }
            }
        });
    }
}
