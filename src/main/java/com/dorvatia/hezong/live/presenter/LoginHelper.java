/*
 * Logs the user into the IM SDK and, once that succeeds, configures and starts the audio/video
 * context through QavsdkControl before telling the listener. Logout runs the reverse: after IM
 * logout succeeds it stops the AV context and rewrites the stored login flags. Both paths end in
 * LoginListener.onSuccess, so a listener cannot tell them apart by that call alone. Without a
 * listener, only logs, toasts and stored flags result. The AV configuration reads the user name
 * and signature from the UserInfo singleton, not from the arguments given to imLogin.
 */
package com.dorvatia.hezong.live.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.view.LoginListener;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

public class LoginHelper {
    private static final String TAG = LoginHelper.class.getSimpleName();
    // placeholder: IM SDK app id
    private static final int SDK_APP_ID = 0;
    // placeholder: IM account type
    private static final String ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";
    private LoginListener loginView;
    private Context mContext;

    public LoginHelper(Context context, LoginListener loginView) {
        mContext = context;
        this.loginView = loginView;
    }

    /**
     * Without a listener the login callbacks only log, show a toast and store flags.
     */
    public LoginHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 登录 IM，成功后启动 AVSDK
     * @param userId
     * @param userSig
     */
    public void imLogin(String userId, String userSig) {
        // The account type and app id from the constants are set on the user as strings; userId
        // becomes its identifier.
        TIMUser user = new TIMUser();
        user.setAccountType(String.valueOf(ACCOUNT_TYPE));
        user.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        user.setIdentifier(userId);

        // Asynchronous: the result arrives in the callback below, not on return.
        TIMManager.getInstance().login(
                SDK_APP_ID,
                user,
                userSig,
                new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        Log.e(TAG, "IMLogin fail ：" + code + " msg " + desc);
                        Toast.makeText(mContext, "IMLogin fail ：" + code + " msg " + desc, Toast.LENGTH_SHORT).show();
                        if (loginView != null) {
                            loginView.onFail();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "IMLogin success ");
                        SharePreManager.setBoolean("user_is_login", true, true);
                        // The AV context starts only after IM login succeeds, and the listener's
                        // onSuccess follows startContext.
                        startAVSDK();
                    }
                }
        );
    }

    public void imLogout(){
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.e(TAG, "IMLogout fail ：" + i + " msg " + s);
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "IMLogout success "  );
                stopAVSDK();
                SharedPreferences preferences = mContext.getSharedPreferences(
                        "local_data", Context.MODE_PRIVATE);
                preferences.edit().commit();
                SharePreManager.setBoolean("user_is_login", false, true);
                SharePreManager.setBoolean("is_click", true, true);
            }
        });
    }
    /**
     * 开启AVSDK
     */
    private void startAVSDK() {
        QavsdkControl.getInstance().setAvConfig(
                SDK_APP_ID,
                ACCOUNT_TYPE,
                UserInfo.getInstance().getUser_name(),
                UserInfo.getInstance().getUser_sig()
        );
        QavsdkControl.getInstance().startContext();

        if (loginView != null) {
            loginView.onSuccess();
        }
    }

    /**
     * 停止AVSDK
     */
    public void stopAVSDK() {
        QavsdkControl.getInstance().stopContext();
        if (loginView != null) {
            loginView.onSuccess();
        }

    }


}
