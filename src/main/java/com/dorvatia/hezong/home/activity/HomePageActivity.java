/*
 * Hosts two fragments in one container and switches between them from two bottom buttons,
 * recoloring the buttons to mark the active one. A third button opens the live-release screen only
 * for users whose type is "2". While the activity is resumed, a broadcast receiver listens for
 * room-create and enter-room-failure actions, and on a successful create it starts the live room
 * with the static bean. Setup depends on order: initViewAfterOnCreate begins the transaction that
 * initDataAfterOnCreate fills and commits, and the click handlers need the fragments created
 * there.
 */
package com.dorvatia.hezong.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.home.frag.HomePageFragment;
import com.dorvatia.hezong.view.home.frag.PersonHomeFragmentNew;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.ui.activity.LiveRoomActivity;
import com.dorvatia.hezong.ui.activity.ReleasLiveActivity;
import com.dorvatia.hezong.utils.StringUtils;

public class HomePageActivity extends BaseActivity {
    @Bind(R.id.frg_container)
    FrameLayout frg_container;
    @Bind(R.id.btn_capture)
    Button btn_capture;
    @Bind(R.id.btn_homepage)
    Button btn_homepage;
    @Bind(R.id.btn_toplist)
    Button btn_toplist;
    private Fragment fragment_homepage;
    private Fragment fragment_toplist;
    private FragmentManager fragmentManager;
    /**
     * Static, so one value is shared by all instances; the receiver reads it when a room is
     * created and does nothing if it is still null.
     */
    public static LiveBean.DataBean bean;
    private FragmentTransaction fragmentTransaction;
    private QavsdkControl mQavsdkControl;
    private String type;
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {
                Log.d("lcs", "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
                // A missing extra defaults to 0, which is handled the same as success.
                int mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                if (mCreateRoomErrorCode == 0) {
                    if (bean == null) {
                        Log.e("lcs", "LiveActivity onReceive mChoseLiveVideoInfo is " + bean);
                        return;
                    }
                    //直接启动直播间
                    startActivity(LiveRoomActivity.getLiveRoomIntent(mContext,bean));
                }

            } else if (action.equals("com.tencent.avsdk.ACTION_ENTER_ROOM_FAIL")) {
                String string = intent.getStringExtra("enterroom_fail");
                // Shows the failure text from the intent appended to the message; if the extra is
                // missing, the text ends in "null".
                toShow("请求画面失败!" + string);
            }
            Log.d("lcs", "WL_DEBUG ANR  onReceive action = " + action + " Out");
        }

    };

    /**
     * Builds one transaction that hides the other page if it is present and then either shows the
     * homepage fragment or adds it first, so a fragment already added is shown rather than added
     * again.
     */
    @OnClick(R.id.btn_homepage)
    void click() {
        fragmentTransaction = fragmentManager.beginTransaction();
        // Both fragments must already exist here, which requires initDataAfterOnCreate to have
        // run.
        if (fragment_toplist.isAdded()) {
            fragmentTransaction.hide(fragment_toplist);
        }
        if (fragment_homepage.isAdded()) {
            fragmentTransaction.show(fragment_homepage).commit();
        } else {
            fragmentTransaction.add(R.id.frg_container, fragment_homepage).commit();
        }
        btn_homepage.setTextColor(getResources().getColor(R.color.red));
        btn_homepage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_homepage_select), null, null);
        btn_toplist.setTextColor(getResources().getColor(R.color.white));
        btn_toplist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.myself_normal), null, null);

    }

    @OnClick(R.id.btn_toplist)
    void to() {
        // Uses the same support fragment manager that initFragmentTransction stored in
        // fragmentManager.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragment_homepage.isAdded()) {
            fragmentTransaction.hide(fragment_homepage);
        }
        if (fragment_toplist.isAdded()) {
            fragmentTransaction.show(fragment_toplist).commit();
        } else {
            fragmentTransaction.add(R.id.frg_container, fragment_toplist).commit();
        }

        btn_homepage.setTextColor(getResources().getColor(R.color.white));
        btn_homepage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_homepage_normal), null, null);
        btn_toplist.setTextColor(getResources().getColor(R.color.red));
        btn_toplist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.myself_selected), null, null);


    }

    @OnClick(R.id.btn_capture)
    void jumb() {

        // Only the exact type "2" opens the release screen; any other non-empty type gets a tip
        // dialog whose callback does nothing, and a null or empty type gets a toast.
        if (!StringUtils.isNullOrEmpty(type)) {
            if (type.equals("2")) {
                readyGo(ReleasLiveActivity.class, false);
            } else {
                showTipsDialog(getResources().getString(R.string.tip_text), getResources().getString(R.string.youarenormal),
                        new CallBackInterface() {
                            @Override
                            public void operation(boolean result) {

                            }
                        }, false);
            }
        } else {
            toShow("没有获取到你的用户类型");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type is read before super.onCreate, so it is already set for anything the base class
        // runs during creation.
        if (getSelfUserInfo() != null) {
            type = getSelfUserInfo().getUser_type();
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on every resume and unregistered on every pause, so the two
        // calls stay paired and broadcasts are only handled while the activity is in the
        // foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_ENTER_ROOM_FAIL");

        registerReceiver(mBroadcastReceiver, intentFilter);

        Log.i("TEST", "HomePageActivity onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void initViewAfterOnCreate() {
        initFragmentTransction();
        btn_homepage.setSelected(true);
    }

    @Override
    public void initDataAfterOnCreate() {
        fragment_homepage = new HomePageFragment();
        fragment_toplist = new PersonHomeFragmentNew();
        // The first transaction puts the homepage fragment into the container; it reuses the
        // transaction begun in initFragmentTransction, which therefore must have run first.
        fragmentTransaction.replace(R.id.frg_container, fragment_homepage);
        fragmentTransaction.commit();
        StarApplication mQavsdkApplication = (StarApplication) getApplication();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
    }

    /**
     * Keeps the fragment manager and opens a transaction that initDataAfterOnCreate later commits.
     */
    private void initFragmentTransction() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
    }


}
