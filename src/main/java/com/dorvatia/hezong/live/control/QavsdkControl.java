/*
 * Wraps one AVContext and tracks room, camera and view-slot state for the live screen. Callers
 * store credentials with setAvConfig, call startContext, then enterRoom, then the camera calls,
 * and finally exitRoom and stopContext. Each state change is reported by a broadcast whose action
 * is the com.tencent.avsdk. prefix plus a name, so the screen reacts through a receiver. mViewIds
 * maps up to four user ids to view slots, with slot 0 as the big view. The most recently
 * constructed object is the one getInstance returns.
 */
package com.dorvatia.hezong.live.control;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.av.sdk.AVContext;

import java.util.ArrayList;

/**
 * 音视频 SDK 的控制：登录（Context）、进出房间、摄像头和画面位置。
 * 每一步的结果以 com.tencent.avsdk.ACTION_* 广播通知界面。
 */
public class QavsdkControl {
    private static final String TAG = "QavsdkControl";
    /**
     * Joined to each action name; for example, ACTION_SURFACE_CREATED becomes
     * com.tencent.avsdk.ACTION_SURFACE_CREATED.
     */
    private static final String ACTION = "com.tencent.avsdk.";
    public static final String EXTRA_AV_ERROR_RESULT = "av_error_result";
    public static final String EXTRA_IS_ENABLE = "isEnable";
    public static final String EXTRA_IS_FRONT = "isFront";
    public static final String EXTRA_ENTER_ROOM_FAIL = "enterroom_fail";
    public static final String EXTRA_USER_VIDEO_STREAM = "user_video_stream";
    // 画面数：一个大画面 + 三个小画面
    private static final int MAX_VIEW_COUNT = 4;

    // 由 StarApplication 创建的唯一实例
    private static QavsdkControl sInstance;

    private Context mContext;
    private AVContext mAVContext;
    private View mRootView;
    private String mSelfId;
    private int mNetType;
    private int mRequestCount;
    // setAvConfig 保存的登录参数
    private int mSdkAppId;
    private String mAccountType;
    private String mIdentifier;
    private String mUserSig;

    // 房间状态
    private boolean mIsInCreateRoom = false;
    private boolean mIsInCloseRoom = false;

    // 摄像头状态
    private boolean mIsEnableCamera = false;
    private boolean mIsFrontCamera = true;
    private boolean mIsInOnOffCamera = false;
    private boolean mIsInSwitchCamera = false;
    private boolean mIsFlashOn = false;
    private boolean mIsMirror = true;

    // 画面位置：下标 0 是大画面，其余是小画面；值为该画面的用户标识
    private final ArrayList<String> mViewIds = new ArrayList<>();

    public QavsdkControl(Context context) {
        // Keeps the application context when one is available, so this object does not keep an
        // Activity alive.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        sInstance = this;
    }

    /**
     * Returns null until a QavsdkControl has been constructed.
     */
    public static QavsdkControl getInstance() {
        return sInstance;
    }

    private void send(Intent intent) {
        Log.d(TAG, "send " + intent.getAction());
        mContext.sendBroadcast(intent);
    }

    private void send(String action) {
        send(new Intent(ACTION + action));
    }

    // ====== Context ======

    /**
     * 用用户标识和签名登录音视频 SDK；返回 0 为成功
     */
    public int startContext(String identifier, String usersig) {
        // A started context is reused: a second call returns 0 without checking the identifier, so
        // switching to another user needs stopContext first.
        if (mAVContext != null)
            return 0;
        AVContext context = AVContext.createContext(mContext);
        int result = context.start(identifier, usersig);
        // On a non-zero result the new context is dropped and mAVContext stays null.
        if (result == 0) {
            mAVContext = context;
            mSelfId = identifier;
        }
        Log.d(TAG, "startContext " + identifier + " result " + result);
        return result;
    }

    /**
     * 保存登录参数，供 startContext() 使用
     */
    public void setAvConfig(int sdkAppId, String accountType, String identifier, String userSig) {
        mSdkAppId = sdkAppId;
        mAccountType = accountType;
        mIdentifier = identifier;
        mUserSig = userSig;
    }

    /**
     * 用 setAvConfig 保存的参数登录
     */
    public int startContext() {
        // Called before setAvConfig, this passes null identifier and signature.
        return startContext(mIdentifier, mUserSig);
    }

    /**
     * 退出房间并注销音视频 SDK
     */
    public void stopContext() {
        // On a second call mAVContext is already null, so only the camera flag and view slots are
        // reset.
        if (mAVContext != null) {
            mAVContext.stop();
            mAVContext = null;
        }
        mIsEnableCamera = false;
        mViewIds.clear();
    }

    public boolean hasAVContext() {
        return mAVContext != null;
    }

    public AVContext getAVContext() {
        return mAVContext;
    }

    // ====== 房间 ======

    /**
     * 进入（主播为创建）房间 roomNum，结果以 ACTION_ROOM_CREATE_COMPLETE 或 ACTION_ENTER_ROOM_FAIL 通知
     */
    public void enterRoom(int roomNum) {
        // Without a started context, the failure broadcast carries a fixed message instead of an
        // SDK code.
        if (mAVContext == null) {
            send(new Intent(ACTION + "ACTION_ENTER_ROOM_FAIL")
                    .putExtra(EXTRA_ENTER_ROOM_FAIL, "AVContext not started"));
            return;
        }
        // Since enterRoom returns its code synchronously here, mIsInCreateRoom is true only while
        // that call runs.
        mIsInCreateRoom = true;
        int result = mAVContext.enterRoom(roomNum);
        mIsInCreateRoom = false;
        if (result != 0) {
            send(new Intent(ACTION + "ACTION_ENTER_ROOM_FAIL")
                    .putExtra(EXTRA_ENTER_ROOM_FAIL, "enter room " + roomNum + " error " + result));
            return;
        }
        // Slots are cleared only on success, so a failed enter keeps the previous view state; for
        // example, roomNum 1234 failing with code 5 sends "enter room 1234 error 5".
        mViewIds.clear();
        send(new Intent(ACTION + "ACTION_ROOM_CREATE_COMPLETE").putExtra(EXTRA_AV_ERROR_RESULT, result));
        send("ACTION_MEMBER_CHANGE");
    }

    /**
     * 退出房间，结果以 ACTION_CLOSE_ROOM_COMPLETE 通知
     */
    public void exitRoom() {
        // Camera and mic are turned off before leaving. The completion broadcast is sent even when
        // there is no context, so the screen is still told to close.
        mIsInCloseRoom = true;
        if (mAVContext != null) {
            if (mIsEnableCamera)
                mAVContext.getVideoCtrl().enableCamera(mIsFrontCamera, false);
            mAVContext.getAudioCtrl().enableMic(false);
            mAVContext.exitRoom();
        }
        mIsEnableCamera = false;
        mViewIds.clear();
        mRequestCount = 0;
        mIsInCloseRoom = false;
        send("ACTION_CLOSE_ROOM_COMPLETE");
    }

    public void setCreateRoomStatus(boolean isInCreateRoom) {
        mIsInCreateRoom = isInCreateRoom;
    }

    public void setCloseRoomStatus(boolean isInCloseRoom) {
        mIsInCloseRoom = isInCloseRoom;
    }

    public boolean getIsInCloseRoom() {
        return mIsInCloseRoom;
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }

    public void setSelfId(String selfId) {
        mSelfId = selfId;
    }

    public void setRequestCount(int count) {
        mRequestCount = count;
    }

    // ====== 直播界面的生命周期 ======

    /**
     * 直播界面创建：画面就绪后发 ACTION_SURFACE_CREATED
     */
    public void onCreate(Context app, View rootView) {
        // Stores the root view and sends the surface event immediately.
        mRootView = rootView;
        send("ACTION_SURFACE_CREATED");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onDestroy() {
        mRootView = null;
        mViewIds.clear();
    }

    // ====== 摄像头 ======

    public boolean getIsEnableCamera() {
        return mIsEnableCamera;
    }

    /**
     * 打开或关闭摄像头，结果以 ACTION_ENABLE_CAMERA_COMPLETE 通知；返回错误码
     */
    public int toggleEnableCamera() {
        // Returns 1 when there is no context, and sends no broadcast.
        if (mAVContext == null)
            return 1;
        // The flag flips only on success, but isEnable in the broadcast carries the requested
        // state, so receivers must check av_error_result first.
        boolean enable = !mIsEnableCamera;
        mIsInOnOffCamera = true;
        int result = mAVContext.getVideoCtrl().enableCamera(mIsFrontCamera, enable);
        if (result == 0)
            mIsEnableCamera = enable;
        mIsInOnOffCamera = false;
        send(new Intent(ACTION + "ACTION_ENABLE_CAMERA_COMPLETE")
                .putExtra(EXTRA_AV_ERROR_RESULT, result)
                .putExtra(EXTRA_IS_ENABLE, enable));
        // After a successful open, the local id is announced as the only stream, for example
        // [selfId] in user_video_stream.
        if (result == 0 && enable && mSelfId != null) {
            ArrayList<String> streams = new ArrayList<>();
            streams.add(mSelfId);
            send(new Intent(ACTION + "ACTION_CAMERA_OPEN_IN_LIVE").putStringArrayListExtra(EXTRA_USER_VIDEO_STREAM, streams));
        }
        return result;
    }

    public boolean getIsFrontCamera() {
        return mIsFrontCamera;
    }

    /**
     * 前后摄像头切换，结果以 ACTION_SWITCH_CAMERA_COMPLETE 通知；返回错误码
     */
    public int toggleSwitchCamera() {
        if (mAVContext == null)
            return 1;
        // isFront in the broadcast is the requested side even when the switch fails.
        boolean front = !mIsFrontCamera;
        mIsInSwitchCamera = true;
        int result = mAVContext.getVideoCtrl().switchCamera(front);
        if (result == 0)
            mIsFrontCamera = front;
        mIsInSwitchCamera = false;
        send(new Intent(ACTION + "ACTION_SWITCH_CAMERA_COMPLETE")
                .putExtra(EXTRA_AV_ERROR_RESULT, result)
                .putExtra(EXTRA_IS_FRONT, front));
        return result;
    }

    public boolean getIsInOnOffCamera() {
        return mIsInOnOffCamera;
    }

    public void setIsInOnOffCamera(boolean isInOnOffCamera) {
        mIsInOnOffCamera = isInOnOffCamera;
    }

    public void setIsInSwitchCamera(boolean isInSwitchCamera) {
        mIsInSwitchCamera = isInSwitchCamera;
    }

    /** 闪光灯，只有后置摄像头有效 */
    public void setFlashMode(boolean on) {
        // Flash is recorded as on only for the back camera; on=true while the front camera is
        // active stores false.
        mIsFlashOn = on && !mIsFrontCamera;
    }

    public void setViewMirror(boolean mirror) {
        mIsMirror = mirror;
    }

    // ====== 画面 ======

    /**
     * 本地画面：有视频时占一个画面位置，无视频时让出
     */
    public void setLocalHasVideo(boolean hasVideo, String selfId) {
        setHasVideo(hasVideo, selfId);
    }

    /**
     * 远端画面：videoSrcType 为视频来源，画面位置同本地
     */
    public void setRemoteHasVideo(boolean hasVideo, String identifier, int videoSrcType) {
        // videoSrcType does not change the slot choice; remote and local users share the same four
        // slots.
        setHasVideo(hasVideo, identifier);
    }

    private void setHasVideo(boolean hasVideo, String identifier) {
        // Null ids are ignored. A new id is appended only if it is absent and fewer than four
        // slots are taken; with [a,b,c,d], adding e does nothing.
        if (identifier == null)
            return;
        if (hasVideo) {
            if (!mViewIds.contains(identifier) && mViewIds.size() < MAX_VIEW_COUNT)
                mViewIds.add(identifier);
        } else {
            // Removing an id shifts the later ids left, so a small-view user moves into slot 0
            // when the big-view user leaves.
            mViewIds.remove(identifier);
        }
    }

    /** identifier 所在的画面位置，0 为大画面；不在画面中为 -1 */
    public int getViewIndexByID(String identifier) {
        return mViewIds.indexOf(identifier);
    }

    /** 已占用的小画面数 */
    public int getSmallVideoView() {
        // Slot 0 is the big view, so three ids give 2 small views and an empty list gives 0.
        return mViewIds.isEmpty() ? 0 : mViewIds.size() - 1;
    }

    /**
     * 大小画面互换：bgStream（当前大画面）换到第一个小画面，pkStream（当前小画面）换到大画面
     */
    public void switchView(String bgStream, String pkStream) {
        // Both ids are removed, then reinserted at index 0 with pk last, so [a,b,c] with
        // switchView(a,b) becomes [b,a,c]. No four-slot cap applies here.
        mViewIds.remove(bgStream);
        mViewIds.remove(pkStream);
        if (bgStream != null)
            mViewIds.add(0, bgStream);
        if (pkStream != null)
            mViewIds.add(0, pkStream);
    }

    /** 关闭 identifier 的画面 */
    public void closeMemberView(String identifier, boolean isAnchor) {
        // mRequestCount is decremented but never below 0; isAnchor does not change the outcome.
        mViewIds.remove(identifier);
        if (mRequestCount > 0)
            mRequestCount--;
    }
}
