/*
 * Lets a host enter a title and an optional cover, then runs a chain of asynchronous steps that
 * ends in the live room. A show-button click asks for the camera permission. A grant starts a
 * server sensitive-word check, then creates a chat group, then runs an optional Weibo or WeChat
 * share. Every share outcome, and the no-share case, sends ACTION_CREATE_GROUP_ID_COMPLETE. The
 * receiver turns that broadcast into entering the AV room. The room-created broadcast leads to the
 * cover upload and the server room record, and mHandler then opens LiveRoomActivity. Fields such
 * as mLiveTitleString, groupid, imageUri and the cover size carry state between steps.
 */
package com.dorvatia.hezong.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.share.ShareManager;
import com.dorvatia.hezong.utils.ImageUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.TIMGroupManager;
import com.tencent.TIMValueCallBack;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房主发布直播
 */
public class ReleasLiveActivity extends BaseActivity implements IWeiboHandler.Response {
    /**
     * mHandler handles these codes: 2 opens the live room and 1 clears the create and close status
     * flags on mQavsdkControl.
     */
    public static final int MSG_CREATEROOM_SERVER_OK = 2;// 创建直播成功
    public static final int MAX_TIMEOUT = 5000;//5s
    public static final int MSG_CREATEROOM_TIMEOUT = 1;// 连接服务器超时
    private static final String TAG = "ReleasLiveActivity";
    /**
     * Set from the av_error_result extra of the room-created broadcast; only 0 lets createLive
     * run.
     */
    private int mCreateRoomErrorCode = 0;
    private StarApplication application;
    private QavsdkControl mQavsdkControl;
    private UserInfo mSelfUserInfo;

    /**
     * Package-private so the generated ViewBinder can assign them directly. They are null before
     * binding and after unbinding.
     */
    @Bind(R.id.live_title) EditText liveTitle;
    @Bind(R.id.live_cover) ImageView liveCover;
    @Bind(R.id.close_live_cover) ImageView closeLiveCover;
    @Bind(R.id.btn_show) Button btnShow;
    @Bind(R.id.rg_share) RadioGroup rg_share;
    @Bind(R.id.btn_share_friends) RadioButton share_friends;
    @Bind(R.id.btn_share_sina) RadioButton share_sina;
    @Bind(R.id.btn_share_wechat) RadioButton share_wechat;

    /**
     * Set in createGroup's success callback before the share step. Shares, the server room record
     * and the groupid extra for LiveRoomActivity all use this same value.
     */
    private String groupid;
    private int roomNum;
    private Context ctx = null;
    private String coverName="";

    /**
     * Title after StringUtils.replaceBlank, set on the show-button click. It also names the chat
     * group and is sent as the room title.
     */
    private String mLiveTitleString;

    /**
     * Points to the single file hz.jpg in external storage. The gallery, camera and crop intents
     * all write there, and onActivityResult reads the cover back from it.
     */
    private Uri imageUri;
    /**
     * Request codes for onActivityResult. TAKE_PIC is followed by a crop that reports back under
     * CROP_PIC.
     */
    private static final int SELECT_PIC = 1;
    private static final int TAKE_PIC = 2;
    private static final int CROP_PIC = 3;
    Dialog coverSelectDialog;
    /**
     * True only after a picked or cropped image decodes to a bitmap. While false, createLive skips
     * the upload and records the room with an empty cover.
     */
    boolean isHaveCover;
    int titleHeight;
    int titleWidth;
    private String coverPath;
    /**
     * Callback for a finished WeChat share; AfterShareListener implements it by resuming room
     * creation.
     */
    public static interface AfterShare{
        public void onSuccess();
    }
    //微博分享的管理
    public AuthInfo mAuthInfo;
    /**
     * Stays null until a Weibo share starts. onActivityResult forwards every result to it once it
     * is set.
     */
    public SsoHandler mSsoHandler;
    /**
     * Created with a Weibo share. onNewIntent hands returning intents to it, and the reply reaches
     * onResponse.
     */
    private IWeiboShareAPI mWeiboShareAPI;
    /**
     * Pixel size of the full decoded cover, taken before preview scaling. Both are sent to the
     * server as strings and stay 0 if no image was ever decoded.
     */
    private int cover_width;
    private int cover_height;

    /**
     * Built during construction on the main thread, so messages sent from network callbacks are
     * handled on that thread's looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CREATEROOM_TIMEOUT:
                    if (mQavsdkControl != null) {
                        mQavsdkControl.setCreateRoomStatus(false);
                        mQavsdkControl.setCloseRoomStatus(false);
                    }
                    break;
                case MSG_CREATEROOM_SERVER_OK:
                    // 创建房间成功，进入直播间
                    dismissProgressDialog();
                    // The roomnum extra is the user id string. This is the same value createRoom
                    // parsed as the room number, so user id "1024" gives room 1024.
                    startActivity(new Intent(ReleasLiveActivity.this, LiveRoomActivity.class)
                            .putExtra("roomnum", mSelfUserInfo.getUser_id())
                            .putExtra("selfIdentifier", mSelfUserInfo.getUserName())
                            .putExtra("groupid", groupid));
                    // Finishing here removes the form, so going back from the live room does not
                    // return to it.
                    finish();
                    break;
                default:
                    break;
            }
            // Returning false means Handler.handleMessage also runs after this callback.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every creation step and the receiver dereference mSelfUserInfo, so the application must
        // supply it here.
        ctx = ReleasLiveActivity.this;
        //获取创建房间需要的一些基本信息
        application = (StarApplication) getApplication();
        mQavsdkControl = application.getQavsdkControl();
        mSelfUserInfo = application.getMyselfUserInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_releaselive;
    }

    @Override
    public void initViewAfterOnCreate() {
        btnShow.setOnClickListener(this);
        liveCover.setOnClickListener(this);
        share_friends.setOnClickListener(this);
        share_sina.setOnClickListener(this);
        share_wechat.setOnClickListener(this);
        rg_share.setOnCheckedChangeListener(listener);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initDataAfterOnCreate() {
        // Only builds the Uri. The file appears when the gallery, camera or crop activity writes
        // to it.
        imageUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "hz.jpg"));
        // Registered here and unregistered in onDestroy, so room events reach this activity only
        // while it exists.
        registerBroadcastReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // startContext returns at once when the control already has an AV context, so calling it
        // on every resume is cheap.
        startContext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches through the generated PermissionProxy, which maps request code 2
        // to requestSdcardSuccess or requestCameraFailed.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Camera granted: closes the progress dialog from the click and continues the chain with the
     * server title check.
     */
    @PermissionGrant(2)
    public void requestSdcardSuccess() {
        dismissProgressDialog();
        checkSensitive();
    }

    /**
     * Denied: the chain ends here and no group or room is created.
     */
    @PermissionDenied(2)
    public void requestCameraFailed() {
        dismissProgressDialog();
        toShow("需要相机权限才能开始直播");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册的广播
        unregisterBroadcastReceiver();
    }

    /**
     * Five actions are registered, but onReceive acts only on group-id complete, room create
     * complete and enter-room fail. The other two reach it and fall through.
     */
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CREATE_ROOM_NUM_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_ENTER_ROOM_FAIL");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isCreater is set true by the show-button click, so any broadcast that arrives before
            // that click is dropped.
            if (!mSelfUserInfo.isCreater()) {
                // 不是主播不允许创建房间
                return;
            }
            String action = intent.getAction();
            if (action.equals("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE")) {
                // The room number is the user id parsed as an int, e.g. "1024" becomes 1024. A
                // non-numeric id throws NumberFormatException here.
                createRoom(Integer.parseInt(mSelfUserInfo.getUser_id()));
            } else if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {
                mHandler.removeMessages(MSG_CREATEROOM_TIMEOUT);// 成功收到创建房间成功的通知后，移除消息
                // A broadcast without this extra reads as 0, which is treated as success.
                mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                if(mCreateRoomErrorCode==0)//成功
                    createLive();
                else{
                    toShow("创建房间失败");
                }
            } else if (action.equals("com.tencent.avsdk.ACTION_ENTER_ROOM_FAIL")) {
                String failReason = intent.getStringExtra("enterroom_fail");
                Log.i(TAG,failReason);
                toShow("请求画面失败!"+failReason);
            }
        }
    };

    /**
     * Enters the AV room only when the network is available. Nothing here reports completion; the
     * receiver carries the flow on when ACTION_ROOM_CREATE_COMPLETE or ACTION_ENTER_ROOM_FAIL
     * arrives.
     */
    private void createRoom(int roomNum) {
        if(Util.isNetworkAvailable(ctx)) {
            mQavsdkControl.enterRoom(roomNum);
            Toast.makeText(ctx, "正在创建视频房间中...", Toast.LENGTH_SHORT).show();
        }else{
            toShow("网络连接失败");
        }
    }

    /**
     * Creates a ChatRoom group with the host as its only admin and the title as its name. On
     * success it stores the id in groupid and moves on to the share step.
     */
    private void createGroup() {
        Log.d(TAG, "createGroup");
        ArrayList<String> admin = new ArrayList<String>();
        admin.add(mSelfUserInfo.getUserName());
        // Falls back to the user name, so the group is never created with an empty name.
        if(TextUtils.isEmpty(mLiveTitleString))
            mLiveTitleString = mSelfUserInfo.getUserName();
        TIMGroupManager.getInstance().createGroup("ChatRoom", admin, mLiveTitleString,
                new TIMValueCallBack<String>() {//创建群组
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.e(TAG,"create group failed: "+errorCode+" :"+errorMsg);
                        // Error 80001 is shown as a sensitive title. Every other error is only
                        // logged, and the chain stops without a message.
                        if(errorCode == 80001)
                            toShow("标题含有敏感词!");
                    }

                    @Override
                    public void onSuccess(String data) {
                        Log.d(TAG, "create group succ: " + data);
                        groupid = data;
                        cheackShareState();
                    }
                });
    }

    /**
     * Sends the title to the server filter. A data.check_result of "1" rejects the title; any
     * other value goes on to createGroup. A failed request shows the server message.
     */
    private void checkSensitive() {
        requestData("/Filter/Check_sensitive/",
                mAppClient.getCheckSensitive(mLiveTitleString),
                "",new RequestCallBack(){
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                        if(success){
                            String check_result = jData.getAsJsonObject("data").get("check_result").getAsString();
                            if(check_result.equals("1")){
                                toShow("标题含有敏感词!");
                            }else{
                                createGroup();
                            }
                        }else{
                            toShow(msg);
                        }
                    }
                });
    }

    /**
     * Works like createGroup but skips sharing: success broadcasts ACTION_CREATE_GROUP_ID_COMPLETE
     * at once, and every error is shown as a toast.
     */
    private void createGroupBeforeShare() {
        Log.d(TAG, "createGroup");
        ArrayList<String> admin = new ArrayList<String>();
        admin.add(mSelfUserInfo.getUserName());
        if(TextUtils.isEmpty(mLiveTitleString))
            mLiveTitleString = mSelfUserInfo.getUserName();
        TIMGroupManager.getInstance().createGroup("ChatRoom", admin, mLiveTitleString,
                new TIMValueCallBack<String>() {//创建群组
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.e(TAG,"create group failed: "+errorCode+" :"+errorMsg);
                        Toast.makeText(ctx, "创建群失败:" +  errorCode + ":" + errorMsg, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(String data) {
                        Log.d(TAG, "create group succ: " + data);
                        groupid = data;
                        ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                    }
                });
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.live_cover:
                showCoverSelectDialog();
                break;
            case R.id.btn_show:
                // The empty test below runs on the output of replaceBlank, not on the raw text.
                mLiveTitleString = liveTitle.getText().toString();
                mLiveTitleString = StringUtils.replaceBlank(mLiveTitleString);
                // Set before validation so the receiver accepts later broadcasts. It stays true
                // even when the title turns out empty.
                mSelfUserInfo.setIsCreater(true);
                if(TextUtils.isEmpty(mLiveTitleString)){
                    // Empty title: the field shakes 10 pixels horizontally in two cycles over 300
                    // ms instead of showing a message.
                    TranslateAnimation anim = new TranslateAnimation(0,10,0,0);
                    anim.setInterpolator(new CycleInterpolator(2));
                    anim.setDuration(300);
                    liveTitle.startAnimation(anim);
                }else{
                    showProgressDialog();
                    // When MPermissions reports that a rationale should be shown, no request is
                    // made here.
                    if(!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA, 2)) {
                        MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA);
                    }
                }
                break;
            // These ids belong to the cover dialog, whose views get this listener in
            // showCoverSelectDialog, so coverSelectDialog is set whenever they fire.
            case R.id.tv_touxiang_xiangce:
                xiangce();
                coverSelectDialog.dismiss();
                break;
            case R.id.tv_touxiang_camera:
                cropFromTake();
                coverSelectDialog.dismiss();
                break;

        }
    }

    /**
     * Runs after the AV room is created. With a cover, it fetches a Qiniu token, uploads the file
     * at coverPath and passes the resulting URL to updateRoomInfo. Without a cover, it records the
     * room straight away.
     */
    public void createLive(){
        //去掉 "file://" 前缀，得到封面图片的本地路径
        if(imageUri.toString().length() > 8){
            coverPath = imageUri.toString().substring(7);
        }
        if(isHaveCover) {
            requestData("/Assigned/Qiniu_token/",
                    new AppClient().getQiniuToken("img"),
                    "", new RequestCallBack() {
                        @Override
                        public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                            if(success){
                                if(jData!=null){
                                    //获取到token值
                                    String tokenString = jData.get("qiniu_token").getAsString();
                                    //上传到图片服务器
                                    uploadManager = Util.newUploadManager(mContext);
                                    //上传成功之后再更新房间信息
                                    uploadManager.put(coverPath, null, tokenString, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
                                            // Only status 200 continues; the response key becomes
                                            // a public URL through Util.uploadedFileUrl. Any other
                                            // status, or a JSONException, stops the chain before
                                            // the room record is made.
                                            if (info.statusCode == 200) {
                                                try {
                                                    String hash = jsonObject.getString("key");
                                                    String callBackPicPath = Util.uploadedFileUrl(mContext, hash);
                                                    Log.i(TAG,"callBackPicPath = " + callBackPicPath);
                                                    updateRoomInfo(callBackPicPath);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, null);
                                }
                            }else{
                                if(jData!=null){
                                    toShow(jData.get("msg").getAsString());
                                }else{
                                    toShow(msg);

                                }
                            }
                        }
                    });
        }else{
            // No decoded cover: the cover URL is empty, and cover_width and cover_height go out as
            // they stand, 0 if never set.
            updateRoomInfo("");
        }
    }

    /**
     * Records the room on the server with user id, group id, title, cover URL and cover size. The
     * size is sent as strings, e.g. 720 and 1280 become "720" and "1280".
     */
    private void updateRoomInfo(String coverString) {
        requestData("/Live/Anchor_create_room/",
                mAppClient.setUpdateRoomParams(mSelfUserInfo.getUser_id(),
                        groupid,
                        mLiveTitleString,coverString,cover_width+"",cover_height+""),
                "", new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                        if (jData != null) {
                            if (success) {
                                // Moves to the live room only while this activity is on top.
                                // Otherwise the success is only logged and the host stays where
                                // they are.
                                if(isTopActivity("ReleasLiveActivity")) {
                                    /**
                                     * 创建房间成功，所以需要跳转到另外一个Activity
                                     */
                                    mHandler.sendEmptyMessage(MSG_CREATEROOM_SERVER_OK);
                                }else{
                                    Log.i("ReleasLiveActivity","create room success");
                                }
                            } else {
                                toShow(jData != null ? jData.get("msg").getAsString() : msg);
                            }
                        } else {
                            toShow(msg);
                        }
                    }
                });
    }

    /**
     * Builds a new dialog on every cover tap, pinned to the bottom at full width and content
     * height. Its two options route back to onClick.
     */
    private void showCoverSelectDialog() {
        coverSelectDialog = new Dialog(mContext);
        coverSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置dialog显示在最下方
        coverSelectDialog.getWindow().setGravity(Gravity.BOTTOM);
        coverSelectDialog.setContentView(R.layout.activity_touxiang);
        //设置dialog在底部时所占屏幕的宽高
        coverSelectDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


        TextView adlumTv = (TextView) coverSelectDialog.findViewById(R.id.tv_touxiang_xiangce);
        TextView cameraTv = (TextView) coverSelectDialog.findViewById(R.id.tv_touxiang_camera);

        adlumTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        coverSelectDialog.show();
    }

    /**
     * Context初始化
     */
    private void startContext() {
        // Skipped when the control already has a context. Otherwise it logs into the AV SDK with
        // the user name and signature saved in preferences.
        if (!mQavsdkControl.hasAVContext()) {
            // 利用保存在本地的用户名和签名登录SDK
            String userPhone = SharePreManager.getString("user_name", "", false);
            String user_sig = SharePreManager.getString("user_sig", "", false);
            int mLoginErrorCode = getQavsdkControl().startContext(userPhone, user_sig);
            Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
            // Any nonzero code is shown as a login failure; the code itself only goes to the log.
            if (mLoginErrorCode != 0) {
                toShow("登录失败");
            }
        }
    }


    /**
     * 从相册中获取头像
     */
    private void xiangce() {
        // Opens the gallery with crop extras that ask for a square 600 by 600 JPEG written to
        // imageUri rather than returned in the intent. The result arrives as SELECT_PIC.
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setAction("android.intent.action.PICK");
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, SELECT_PIC);
    }

    /**
     * The camera writes the full photo to imageUri, and the TAKE_PIC result then starts
     * cropImageUri on that same file.
     */
    private void cropFromTake() {
        Intent it = new Intent();
        // 照相获取图片
        it.setAction("android.media.action.IMAGE_CAPTURE");
        // 如果不指定名称拿到的是缩略图
        it.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.startActivityForResult(it, TAKE_PIC);

    }

    /**
     * Input and output are both imageUri, so a successful crop overwrites the photo in place. The
     * result arrives under requestCode.
     */
    private void cropImageUri(int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case SELECT_PIC:
                if (resultCode == RESULT_OK) {
                    Bitmap bit = null;
                    try {
                        // Reads the cover back from imageUri. A null decode clears isHaveCover,
                        // while FileNotFoundException leaves the previous value and the preview
                        // unchanged.
                        bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        isHaveCover = bit==null ? false:true;
                        if(isHaveCover) {
                            // Width and height come from the full decoded image. The 660-pixel
                            // square scaling only produces the preview background.
                            cover_width = bit.getWidth();
                            cover_height = bit.getHeight();
                            Bitmap bit_1 = ImageUtil.centerSquareScaleBitmap(bit,660);
                            liveCover.setBackground(ImageUtil.bitmapToDrawable(this,bit_1));
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case TAKE_PIC://来自拍照,准备数据裁剪
                if (resultCode == RESULT_OK){
                    // A camera result goes through the crop first; the cover is read only when
                    // CROP_PIC returns.
                    cropImageUri(600, 600, CROP_PIC);
                }
                break;
            case CROP_PIC://来自照相裁剪之后的数据
                if (resultCode == RESULT_OK) {
                    Bitmap bit = null;
                    try {
                        bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                        isHaveCover = bit==null ? false:true;
                        if(isHaveCover) {
                            cover_width = bit.getWidth();
                            cover_height = bit.getHeight();
                            Bitmap bit_1 = ImageUtil.centerSquareScaleBitmap(bit,660);
                            liveCover.setBackground(ImageUtil.bitmapToDrawable(this,bit_1));
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;

            default:
                break;
        }

        // Every result, including these request codes, is also handed to the Weibo SsoHandler once
        // a Weibo share has created it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }



    /**
     * Only announces the chosen share option. cheackShareState reads the choice later, after the
     * group exists.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

            switch (i) {

                case R.id.btn_share_wechat:

                    toShow("微信分享已经打开");
                    break;
                case R.id.btn_share_friends:

                    toShow("朋友圈分享已经打开");
                    break;
                case R.id.btn_share_sina:

                    toShow("微博分享已经打开");
                    break;

            }
        }
    };


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse(BaseResponse)}；失败返回 false，不调用上述回调
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    /**
     * Success, cancel, failure and unknown codes all send the same broadcast, so room creation
     * resumes whatever the Weibo result; only the toast differs.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {

        switch (baseResponse.errCode) {
            case 0://成功
                Toast.makeText(this, "成功", Toast.LENGTH_LONG).show();
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                break;
            case 1://取消
                Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                break;
            case 2://失败
                Toast.makeText(this, "失败" + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                break;
            default:
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                break;
        }
    }



    /**
     * Runs once groupid is set. The checked option selects a Weibo share, a WeChat share with 0 or
     * a WeChat share with 1, each using a link built from groupid. With nothing checked, room
     * creation resumes at once. Each branch clears the check first; clearCheck reports -1 to the
     * listener, which matches no case, so no toast appears.
     */
    private void cheackShareState() {
        switch (rg_share.getCheckedRadioButtonId()) {
            case R.id.btn_share_sina:
                rg_share.clearCheck();
                mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                // Stored in fields so onActivityResult and onNewIntent can route Weibo replies,
                // which then reach onResponse.
                mSsoHandler = new SsoHandler(this, mAuthInfo);
                mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
                ShareManager manager1 = new ShareManager(mContext, mAuthInfo, mSsoHandler, mWeiboShareAPI);
                manager1.setShareUrl(groupid);
                manager1.wbShare();
                break;
            case R.id.btn_share_wechat:
                rg_share.clearCheck();
                // The WeChat branches resume room creation only through AfterShareListener's
                // onSuccess, not directly.
                WXEntryActivity.setAfterShareListener(new AfterShareListener());
                ShareManager manager = new ShareManager(mContext);
                manager.setShareUrl(groupid);
                manager.wxShare(0);
                break;
            case R.id.btn_share_friends:
                rg_share.clearCheck();
                WXEntryActivity.setAfterShareListener(new AfterShareListener());
                ShareManager manager2 = new ShareManager(mContext);
                manager2.setShareUrl(groupid);
                manager2.wxShare(1);
                break;
            default:
                rg_share.clearCheck();
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
                break;
        }
    }

    /**
     * Sends the same broadcast the receiver turns into createRoom, so a finished WeChat share
     * continues the chain.
     */
    class AfterShareListener implements AfterShare{
        @Override
        public void onSuccess() {
            ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_CREATE_GROUP_ID_COMPLETE"));
        }
    }
}
