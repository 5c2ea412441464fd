/*
 * Launcher screen that waits one second after creation and then routes the user. If a saved login
 * flag is set, it logs in again with the cached name and password, places a UserInfo on the
 * application and starts the TIM manager. It then calls startContext with the stored name and
 * signature and opens the home page if that returns zero. Otherwise it opens the login/register
 * screen. SharePreManager keys carry login state between launches and between these methods.
 */
package com.dorvatia.hezong.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.SharePreManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class LauncherActivity extends BaseActivity implements Handler.Callback{

    public static final String TAG = "LauncherActivity";
    /**
     * Built with this activity as its callback, so the delayed message posted in
     * initDataAfterOnCreate is handled in handleMessage on the creating thread's looper.
     */
    private Handler handler = new Handler(this);
    @Override
    public void initViewAfterOnCreate() {

    }
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_launcher;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * On the success path these preference values were just written by setUserInfo(JsonObject,
     * String); on the failure path they are whatever an earlier launch cached. A nonzero code
     * shows a toast and does not navigate away.
     */
    private void startContext() {
        String  user_name   = SharePreManager.getString("user_name", "", false);
        String  user_sig    = SharePreManager.getString("user_sig", "", false);
        Log.e(TAG,"import phone: "+user_name);
        int mLoginErrorCode = getQavsdkControl().startContext(user_name, user_sig);
        Log.e(TAG,"startContext mLoginErrorCode   "+mLoginErrorCode);
        if (mLoginErrorCode != 0) {
            toShow("登录失败");
        } else {
            readyGo(HomePageActivity.class, true);
        }
    }
    @Override
    public void initDataAfterOnCreate() {
        // The what value 0 must match removeMessages(0) in onDestroy so that the pending routing
        // can be cancelled.
        handler.sendEmptyMessageDelayed(0, 1000);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending message so that routing does not run after the activity is gone.
        handler.removeMessages(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean   isLogin = SharePreManager.getBoolean("user_is_login", false, true);
        if (isLogin) {//首先判断当前是否登录了
            String cachePhone    = SharePreManager.getString("user_name", "", false);
            String password      = SharePreManager.getString("user_password", "", false);
            doLogin(cachePhone, password);
        } else {
            readyGo(LoginRegisterActivity.class, true);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
    public void doLogin(String usr_name, final String password) {
        // Both branches fill in user info and start the TIM manager before startContext runs. A
        // failed request therefore still proceeds using the cached credentials.
        requestData("/User/Live_login/", new AppClient().setUserLoginParams(usr_name, password), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean isSuccess) {
                if (isSuccess) {
                    setUserInfo(jData, password);
                    getApp().initTIMManager();
                } else {
                    // When the server returned a body, its "msg" field is shown; otherwise the
                    // callback's msg is shown.
                    if (jData != null) {
                        toShow(jData.get("msg").getAsString());
                    } else {
                        toShow(msg);
                    }
                    setUserInfo();
                    getApp().initTIMManager();
                }
                startContext();
            }
        });
    }
    /**
     * Rebuilds the current user from cached preferences, with any key never stored reading as "".
     */
    private void setUserInfo(){
        //  当前用户信息
        String user_id     = SharePreManager.getString("user_id",      "", false);
        String user_type   = SharePreManager.getString("user_type",    "", false);
        String user_sig    = SharePreManager.getString("user_sig",     "", false);
        String user_name   = SharePreManager.getString("user_name",    "", false);
        String user_avater = SharePreManager.getString("user_avater",  "", false);
        String user_nickname = SharePreManager.getString("user_nick_name",  "", false);

        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setUsersig(user_sig);
        mSelfUserInfo.setUserName(user_name);
        mSelfUserInfo.setUserNickName(user_nickname);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);
        getApp().setUserInfo(mSelfUserInfo);
    }
    /**
     * Expects jData to hold a "data" object with all six string fields; Gson's get returns null
     * for a missing key, so getAsString would then throw.
     */
    private void setUserInfo(JsonObject jData , String password) {
        JsonObject data=jData.get("data").getAsJsonObject();
        String sig=data.get("user_sig").getAsString();
        String user_name=data.get("user_name").getAsString();
        String user_id=data.get("user_id").getAsString();
        String user_avater=data.get("user_avatar").getAsString();
        String user_type=data.get("user_type").getAsString();
        String user_nickname=data.get("user_nick_name").getAsString();
        UserInfo mSelfUserInfo = new UserInfo();
        mSelfUserInfo.setUsersig(sig);
        mSelfUserInfo.setUserName(user_name);
        mSelfUserInfo.setUser_id(user_id);
        mSelfUserInfo.setHeadImagePath(user_avater);
        mSelfUserInfo.setUserNickName(user_nickname);
        mSelfUserInfo.setUser_type(user_type);
        mSelfUserInfo.setEnv(0);
        getApp().setUserInfo(mSelfUserInfo);
        // The current time in epoch milliseconds is saved as a string under sig_time at the moment
        // of a successful login.
        long firstTime=System.currentTimeMillis();
        SharePreManager.setBoolean("user_is_login", true, true);
        SharePreManager.setString("sig_time", "" +firstTime, true);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_id", user_id, false);
        SharePreManager.setString("user_sig", sig, false);
        SharePreManager.setString("user_name", user_name, false);
        // Caching the password lets handleMessage log in again on the next launch without asking
        // the user.
        SharePreManager.setString("user_password", password, false);
        SharePreManager.setString("user_avater", user_avater, false);
        SharePreManager.setString("user_nick_name", user_nickname, false);
        SharePreManager.setString("user_type", user_type, false);
    }
}
