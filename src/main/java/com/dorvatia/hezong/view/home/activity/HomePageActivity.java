/*
 * Hosts the main screen. Two tab buttons swap a home feed fragment and a personal fragment inside
 * one container by hiding one and showing or adding the other. A capture button leads to setting
 * up a live broadcast. onCreate reads the user type and registers with EventBus before calling
 * super, and initViews and initData set up the fragment manager and the home fragment that the tab
 * handlers rely on. A LiveStartEvent opens the live room from the static liveData at most once per
 * resume, and two back presses within two seconds end the app.
 */
package com.dorvatia.hezong.view.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidadvance.topsnackbar.TSnackbar;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.callback.ConfirmCallback;
import com.dorvatia.hezong.event.LiveStartEvent;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.live.immodel.CurLiveInfo;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.NewLiveActivity;
import com.dorvatia.hezong.ui.activity.ReleasLiveActivity;
import com.dorvatia.hezong.util.KeyboardUtils;
import com.dorvatia.hezong.util.PrefUtils;
import com.dorvatia.hezong.util.StringUtils;
import com.dorvatia.hezong.view.home.bean.LiveBean;
import com.dorvatia.hezong.view.home.frag.HomeFeedFragment;
import com.dorvatia.hezong.view.home.frag.PersonHomeFragmentNew;
import com.dorvatia.hezong.widget.dialogs.ConfirmDialog;
import com.zhy.m.permission.MPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面容器
 */
public class HomePageActivity extends BaseActivity {

    @Bind(R.id.btn_toplist)
    Button btn_toplist;
    @Bind(R.id.btn_homepage)
    Button btn_homepage;
    @Bind(R.id.btn_capture)
    ImageView btn_capture;
    @Bind(R.id.frg_container)
    FrameLayout frg_container;


    /**
     * Both fragments are created once in initData and kept for the life of the activity; tab
     * switches hide and show them rather than recreate them, so each keeps its state.
     */
    private Fragment homeFragment;
    private Fragment personFragment;

    /**
     * Read once in onCreate; jumb branches on whether it is empty and on whether it equals "2".
     */
    private String userType;
    /**
     * Copy of the "is_click" preference; it stays true until the prompt in jumb has been answered
     * once.
     */
    private boolean clickPending;
    /**
     * Not assigned anywhere in this class; onEventMainThread reads it.
     */
    public static LiveBean.DataBean liveData;
    private FragmentManager fragmentManager;
    /**
     * A transaction can be committed only once, so every tab switch begins a new one and stores it
     * here.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long lastBackPressTime = 0;

    @OnClick(R.id.btn_homepage)
    void click() {
        fragmentTransaction = fragmentManager.beginTransaction();
        // The other fragment is hidden only if it was added; the home fragment is then shown, or
        // added the first time. Both steps go into one commit.
        if (personFragment.isAdded()) {
            fragmentTransaction.hide(personFragment);
        }
        if (homeFragment.isAdded()) {
            fragmentTransaction.show(homeFragment).commit();
        } else {
            fragmentTransaction.add(R.id.frg_container, homeFragment).commit();
        }
        // The selected tab gets red text and its selected icon, and the other tab gets the normal
        // color and icon. to and the OK branch in jumb apply the mirror image.
        btn_homepage.setTextColor(getResources().getColor(R.color.red));
        btn_homepage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_homepage_select), null, null);
        btn_toplist.setTextColor(getResources().getColor(R.color.wallet_tips));
        btn_toplist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.myself_normal), null, null);
    }

    @OnClick(R.id.btn_toplist)
    void to() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment.isAdded()) {
            fragmentTransaction.hide(homeFragment);
        }
        if (personFragment.isAdded()) {
            fragmentTransaction.show(personFragment).commit();
        } else {
            fragmentTransaction.add(R.id.frg_container, personFragment).commit();
        }
        btn_homepage.setTextColor(getResources().getColor(R.color.wallet_tips));
        btn_homepage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_homepage_normal), null, null);
        btn_toplist.setTextColor(getResources().getColor(R.color.red));
        btn_toplist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.myself_selected), null, null);
    }

    @OnClick(R.id.btn_capture)
    void jumb() {
        // When the camera check fails, only a top snackbar with the forbidden message appears,
        // shown over the content view with white centred text.
        if (!KeyboardUtils.isCameraUsable()) {
            TSnackbar snackbar;
            snackbar = TSnackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.camera_forbidden), TSnackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.pinkle));
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            snackbar.show();
        } else {
            // The preference defaults to true, so the prompt keeps appearing until one of its
            // answers stores false.
            clickPending = PrefUtils.getBoolean("is_click", true);
            if (!StringUtils.isEmpty(userType)) {
                if (userType.equals("2")) {
                    if (clickPending) {//第一次点击拍摄按钮的时候
                        ConfirmCallback confirmCallback = new ConfirmCallback() {
                            @Override
                            public void onResult(boolean isOK) {
                                // Either answer stores false so the prompt is shown only once. OK
                                // switches to the personal tab with the same steps as to(), and
                                // cancel continues to the live setup screen.
                                if (isOK) {
                                    PrefUtils.putBoolean("is_click", false);
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    if (homeFragment.isAdded()) {
                                        fragmentTransaction.hide(homeFragment);
                                    }
                                    if (personFragment.isAdded()) {
                                        fragmentTransaction.show(personFragment).commit();
                                    } else {
                                        fragmentTransaction.add(R.id.frg_container, personFragment).commit();
                                    }
                                    btn_homepage.setTextColor(getResources().getColor(R.color.wallet_tips));
                                    btn_homepage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.btn_homepage_normal), null, null);
                                    btn_toplist.setTextColor(getResources().getColor(R.color.red));
                                    btn_toplist.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.myself_selected), null, null);

                                } else {//取消，继续开启直播
                                    PrefUtils.putBoolean("is_click", false);
                                    openActivity(ReleasLiveActivity.class);
                                }
                            }
                        };
                        ConfirmDialog d = new ConfirmDialog(HomePageActivity.this, "现在申请认证用户啊可以享有更多福利呦！", "提示", confirmCallback);
                        d.prepare();
                        d.show();
                    } else {//继续开启直播
                        openActivity(ReleasLiveActivity.class);
                    }

                } else {//普通用户
                    // Any other non-empty user type gets an informational dialog whose callback
                    // does nothing.
                    showTipDialog(this.getResources().getString(R.string.tip_text), this.getResources().getString(R.string.youarenormal), new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isOK) {

                        }
                    }, false);
                }
            } else {
                // Without a user type from onCreate, the capture button does nothing but show this
                // toast.
                showToast("没有获取到你的用户类型。请您重新登录！");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is passed to MPermissions first, which dispatches it to
        // HomePageActivity$$PermissionProxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user type is read once here, and jumb uses this copy for the whole life of the
        // activity.
        userType = UserInfo.getInstance().getUser_type();
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_home_page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This re-arms the LiveStartEvent handler each time the activity comes back to the
        // foreground, for example after leaving the live room.
        canStartLive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public final void initViews() {
        fragmentManager = getSupportFragmentManager();
        // This transaction is the one that initData fills and commits, so initViews must run
        // before it.
        fragmentTransaction = fragmentManager.beginTransaction();
        btn_homepage.setSelected(true);
    }

    @Override
    public final void initData() {
        homeFragment = new HomeFeedFragment();
        personFragment = new PersonHomeFragmentNew();
        // replace clears whatever the container holds before the home fragment goes in;
        // personFragment is only added when its tab is first chosen.
        fragmentTransaction.replace(R.id.frg_container, homeFragment);
        fragmentTransaction.commit();
        getApplication();
        qavsdkControl = StarApplication.getQavsdkControl();
    }

    private QavsdkControl qavsdkControl;

    // 收到开始直播事件 , 开始直播事件
    boolean canStartLive = true;

    /**
     * Acts only while canStartLive is true. It sets creater to false, copies the chat id, stream,
     * host avatar, name and id from the static liveData into UserInfo and CurLiveInfo, and opens
     * the live activity. It then ignores further events until onResume sets the flag again.
     */
    @Subscribe
    public void onEventMainThread(LiveStartEvent event) {
        if (canStartLive) {
            UserInfo.getInstance().setCreater(false);
            UserInfo.getInstance().setChatId(liveData.getChat_id());
            CurLiveInfo.setChatId(liveData.getChat_id());
            CurLiveInfo.setStream(liveData.getUser_name());
            CurLiveInfo.setHostAvator(liveData.getuser_avatar());
            CurLiveInfo.setHostName(liveData.getUser_nick_name());
            CurLiveInfo.setHostID(liveData.getUser_id());

            openActivity(NewLiveActivity.class);
            canStartLive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 连续按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;
        // Only back-key down events are handled here; all other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the recorded one shows the toast and records the new
            // time. For example, presses at 10000 and 11500 exit the app, while presses at 10000
            // and 12500 only show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // finishAll closes the tracked activities, and System.exit then ends the process.
                activityManager.finishAll();
                System.exit(0);
            }
            // A back press is always consumed here, so the default back handling never runs.
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
