/*
 * Application object that sets up shared services once in onCreate, before any activity runs:
 * preferences, screen size, the ImageLoader, the WeChat API and QavsdkControl. The current user
 * lives in the UserInfo singleton. setUserInfo writes to it, and initTIMManager then logs that
 * user into the IM SDK and starts the audio-video context only after the login succeeds. plusCount
 * and handleMemberRoomSuccess are in-memory room flags, lost when the process restarts.
 */
package com.dorvatia.hezong.base;

import android.util.DisplayMetrics;
import android.util.Log;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.SharePreManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * B 代的 Application：继承 F 代的 SoftApplication，两代共用一个 Application 对象。
 * 保存当前用户、音视频控制 QavsdkControl 和微信 API。
 */
public class StarApplication extends SoftApplication {
    private static final String TAG = "StarApplication";
    // IM SDK 的 app id 和账号类型（与 LoginHelper 相同的占位值）
    private static final int SDK_APP_ID = 0;
    private static final String ACCOUNT_TYPE = "YOUR_ACCOUNT_TYPE";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static StarApplication instance;
    private static QavsdkControl mQavsdkControl;
    // 微信 API
    public static IWXAPI api;

    // 房间内已发出、尚未回来的操作计数
    private int plusCount = 0;
    private boolean handleMemberRoomSuccess = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        // Must come before the setInt calls below, which go through SharePreManager.
        SharePreManager.init(this);
        // 屏幕宽高，BaseActivity 和适配器读取
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SharePreManager.setInt(SharePreManager.PublicProperty.SCREEN_WIDTH, dm.widthPixels, true);
        SharePreManager.setInt(SharePreManager.PublicProperty.SCREEN_HEIGHT, dm.heightPixels, true);
        // Image loading runs at lower thread priority and keeps one size per image in memory. Disk
        // files are named by MD5, and LIFO order loads the most recently requested images first.
        // init must run before any displayImage call, including those in the adapters.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        // 微信 API（调用者在使用前 registerApp）
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // getQavsdkControl returns null until this runs.
        mQavsdkControl = new QavsdkControl(this);
    }

    public static StarApplication getInstance() {
        return instance;
    }

    public static QavsdkControl getQavsdkControl() {
        return mQavsdkControl;
    }

    /**
     * 当前用户：与 V 代界面读的 UserInfo.getInstance() 是同一个对象
     */
    public UserInfo getMyselfUserInfo() {
        return UserInfo.getInstance();
    }

    public void setUserInfo(UserInfo userInfo) {
        // Hands the new user to the singleton's write method instead of replacing the instance, so
        // getMyselfUserInfo keeps returning the same object.
        UserInfo.getInstance().write(userInfo);
    }

    /**
     * 用刚设置的用户登录 IM，成功后启动音视频 SDK 的 Context
     */
    public void initTIMManager() {
        // The user is read at call time, so setUserInfo must come first; otherwise the identifier
        // and usersig belong to the previous user.
        final UserInfo user = getMyselfUserInfo();
        TIMUser timUser = new TIMUser();
        timUser.setAccountType(ACCOUNT_TYPE);
        timUser.setAppIdAt3rd(String.valueOf(SDK_APP_ID));
        timUser.setIdentifier(user.getUserName());
        TIMManager.getInstance().login(SDK_APP_ID, timUser, user.getUsersig(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IMLogin fail: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "IMLogin success");
                // The check keeps a repeated login from starting a second audio-video context.
                if (!mQavsdkControl.hasAVContext())
                    mQavsdkControl.startContext(user.getUserName(), user.getUsersig());
            }
        });
    }

    public void enterPlusPlus() {
        plusCount++;
    }

    public void exitPlusPlus() {
        // Held at zero, so extra exits never drive the count negative.
        if (plusCount > 0)
            plusCount--;
    }

    public boolean isHandleMemberRoomSuccess() {
        return handleMemberRoomSuccess;
    }

    public void setHandleMemberRoomSuccess(boolean success) {
        this.handleMemberRoomSuccess = success;
    }
}
