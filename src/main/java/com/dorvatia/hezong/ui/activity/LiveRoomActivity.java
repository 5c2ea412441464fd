/*
 * Runs a live video room for both the broadcaster (A) and viewers, joining the audio/video room
 * through QavsdkControl and an IM group conversation for chat, praise and PK control messages. The
 * lifecycle overrides and initViewAfterOnCreate/initDataAfterOnCreate set up the SDK, member lists
 * and timers. mBroadcastReceiver then reacts to SDK broadcasts by starting chat, requesting video
 * views and loading room members. Incoming IM messages flow through msgListener into refreshChat2
 * and handleCustomMsgNew, which change userStatus, isPK, mPkId/mPkStream, praise tallies and the
 * member lists that the UI reads. Work started on timer, network or SDK callback threads is posted
 * to mHandler so that view changes run on the thread that built the activity. Leaving goes through
 * confirmation dialogs, IM announcements and onCloseVideo, in that order.
 */
package com.dorvatia.hezong.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidadvance.topsnackbar.TSnackbar;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.dialogs.ChallengerListDialogNew;
import com.dorvatia.hezong.dialogs.InvitedDialog;
import com.dorvatia.hezong.dialogs.LoadingDialog;
import com.dorvatia.hezong.widget.dialogs.ReportBottomDialog;
import com.dorvatia.hezong.event.LiveEventType;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.ChatEntity;
import com.dorvatia.hezong.live.ChatMsgListAdapter;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.live.LiveIMPresenter;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.live.immodel.AcceptInvitedMessage;
import com.dorvatia.hezong.live.immodel.BaseCustomMessage;
import com.dorvatia.hezong.live.immodel.CanclePKMessage;
import com.dorvatia.hezong.live.immodel.EnterRoomMessage;
import com.dorvatia.hezong.live.immodel.InvitedMessage;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.live.immodel.OpenBCameraMessage;
import com.dorvatia.hezong.live.immodel.PKResultModel;
import com.dorvatia.hezong.live.immodel.PraiseAMessage;
import com.dorvatia.hezong.live.immodel.QuitRoomMessage;
import com.dorvatia.hezong.model.RoomMemberInfo;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.share.ShareManager;
import com.dorvatia.hezong.share.SharePopUpWindow;
import com.dorvatia.hezong.utils.ImageUtil;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.view.periscopelayout.PeriscopeLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMGroupSystemElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.av.opengl.ui.GLRootView;
import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVEndpoint;
import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IWeiboHandler.Response so that onNewIntent can hand Weibo share results back to
 * onResponse.
 */
public class LiveRoomActivity extends BaseActivity implements IWeiboHandler.Response {
    private static final String TAG = "LiveRoomActivity";

    //====== 消息类型 ======
    private static final int REFRESH_CHAT = 0x100;

    /**
     * These "what" codes for mHandler start at 0x100, while handleMessage also uses the bare
     * values 1, 2 and 3 for toasts. New codes must therefore stay clear of those small numbers, or
     * they would show the wrong toast.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 0x101;

    private static final int REMOVE_CHAT_ITEM_TIMER_TASK = 0x102;

    private static final int UPDAT_MEMBER = 0x103;

    private static final int MEMBER_EXIT_COMPLETE = 0x104;

    private static final int CLOSE_VIDEO = 0x105;

    private static final int IM_HOST_LEAVE = 0x107;

    private static final int START_RECORD = 0x106;

    private static final int GET_ROOM_INFO = 0x108;

    private static final int REFRESH_PRAISE = 0x109;

    private static final int C_GET_AB_VIDEO = 0x10a;

    /**
     * Posted by mHeartClickTask after 15 one-second ticks in the background during PK. The handler
     * then closes the PK video through closeFriendVC.
     */
    private static final int QUIT_PK_BACKGROUND = 0x10b;

    /**
     * Posted by mHeartClickTask on the 20th background tick. The handler quits the live (host) or
     * runs onMemberExit (viewer).
     */
    private static final int QUIT_ROOM_BACKGROUND = 0x10c;
    private static final int REQUEST_HOST_VIEW = 0x10d;

    private static final int UNUSUAL_FINISH = 0x10E;

    private static final int HIDETOPSNACKBAR = 0x10F;


    //====== 自定义IM消息类型 ======
    private static final int MSG_B_INVITE_A_PK_C2C = 1000;
    /**
     * These values are custom IM command ids. handleCustomMsgNew parses
     * BaseCustomMessage.getCmdID() as an int and matches it against them. The suffix shows the
     * delivery scope the name gives: C2C for one-to-one, GROUP for the room group, IM_SERVER for
     * server-sent.
     */
    private static final int MSG_A_ACCEPT_B_INVITE_GROUP_PK = 1001;
    private static final int MSG_B_CANCEL_INVITE_A_C2C_PK = 1002;
    private static final int MSG_A_B_QUIT_PK_IM_SERVER = 1003;
    private static final int MSG_PK_TIME_UP_IM_SERVER = 1004;
    public static final int MSG__A_KNOWS_C_COME_IN_C2C = 1005;
    public static final int MSG_OPEN_B_CAMEAR_GROUP = 1006;
    private static final int MSG_A_QUIT_LIVE_GROUP = 2000;
    private static final int MSG_A_QUIT_LIVE_BACK_GROUP = 2001;
    private static final int MSG_C_QUIT_LIVE_GROUP = 2002;
    private static final int MSG_PRAISE_A_GROUP = 3000;
    private static final int MSG_PRAISE_B_GROUP = 3001;
    private static final int MSG_C_COME_GROUP = 4000;
    public static final int MSG_POST_COMMENT_GROUP = 5001;


    /**
     * Ids passed to showDialog and built in onCreateDialog. The *_FAILED switch dialogs get the
     * current error code appended in onPrepareDialog.
     */
    private static final int DIALOG_INIT = 0;
    private static final int DIALOG_AT_ON_CAMERA = 1;
    private static final int DIALOG_ON_CAMERA_FAILED = 2;
    private static final int DIALOG_AT_OFF_CAMERA = 3;
    private static final int DIALOG_OFF_CAMERA_FAILED = 4;
    private static final int DIALOG_AT_SWITCH_FRONT_CAMERA = 5;
    private static final int DIALOG_SWITCH_FRONT_CAMERA_FAILED = 6;
    private static final int DIALOG_AT_SWITCH_BACK_CAMERA = 7;
    private static final int DIALOG_SWITCH_BACK_CAMERA_FAILED = 8;
    private static final int DIALOG_DESTROY = 9;


    /**
     * Passed to showTipsDialog to choose what a confirmed dialog does. MEMBER_ENTERROOM_FAIL and
     * LIVEOVER make the dialog non-cancelable.
     */
    private static final int TIPSDIALOG_HOST_QUITLIVE = 0x200;
    private static final int TIPSDIALOG_MEMBER_QUITLIVE = 0x201;
    private static final int TIPSDIALOG_MEMBER_ENTERROOM_FAIL = 0x202;
    private static final int TIPSDIALOG_LIVEOVER = 0x203;
    private static final int TIPSDIALOG_CAMEAR_FAIL = 0x204;
    private static final int TIPSDIALOG_QUITPK = 0x205;


    /**
     * Size of the parallel arrays mRequestIdentifierList and mRequestViewList. requestMultiView
     * stops asking for views once the count would pass it.
     */
    private static final int MAX_REQUEST_VIEW_COUNT = 3;
    /**
     * Layout modes for resetView. Only TYPE_NORMALE and TYPE_PK have a branch there; any other
     * value leaves the views unchanged.
     */
    private static final int TYPE_NORMALE = 0;
    private static final int TYPE_FOREPK = 1;
    private static final int TYPE_PK = 2;
    private static final int TYPE_GIFT = 3;


    /**
     * 用户当前状态 a,b,c
     */
    private static final int USER_STATUS_A = 0;
    /**
     * A is the host (set when isAnchor is true). B is a viewer whose PK invite the host accepted
     * and who is now on camera. C is any other viewer. Status A or B, together with isPK, is what
     * makes leaving require quitting PK first.
     */
    private static final int USER_STATUS_B = 1;
    private static final int USER_STATUS_C = 2;


    /**
     * Built anew on every share tap in showShareWindow, together with mSsoHandler and
     * mWeiboShareAPI, so all three stay null until the first share.
     */
    public AuthInfo mAuthInfo;

    /**
     * 微博分享的实例
     */
    public SsoHandler mSsoHandler;

    /**
     * Null until showShareWindow runs. This is why onNewIntent checks it before forwarding a Weibo
     * response.
     */
    private IWeiboShareAPI mWeiboShareAPI;


    @Bind(R.id.av_video_glview)
    GLRootView avVideoGlview;
    @Bind(R.id.id_pk)
    TextView idPk;
    @Bind(R.id.id_pk_header_ll)
    LinearLayout idPkHeaderLl;
    @Bind(R.id.header_iv)
    CircularImage headerIv;
    @Bind(R.id.guest_header_pic)
    RecyclerView guestHeaderPic;
    @Bind(R.id.header_iv2)
    CircularImage headerIv2;
    @Bind(R.id.guest_count_tv)
    TextView guestCountTv;

    @Bind(R.id.liveroom_bottom_comment)
    ImageView liveroomBottomComment;
    @Bind(R.id.liveroom_bottom_home)
    ImageView liveroomBottomHome;
    @Bind(R.id.id_livingroom_bottom)
    RelativeLayout liveroomBottomRl;
    @Bind(R.id.liveroom_bottom_pk)
    ImageView liveroomBottomPk;

    @Bind(R.id.liveroom_bottom_share)
    ImageView liveroomBottomShare;

    @Bind(R.id.liveroom_bottom_switch)
    ImageView switchIv;

    @Bind(R.id.liveroom_bottom_freshlight)
    ImageView freshLightIv;

    @Bind(R.id.id_praise_icon)
    ImageView idPraiseIcon;


    @Bind(R.id.zan_count_tv)
    TextView zanCountTv;

    @Bind(R.id.im_msg_items)
    ListView imMsgItems;

    @Bind(R.id.liveroom_sendmsg_ll)
    LinearLayout sendMsgLl;


    @Bind(R.id.liveroom_comment_et)
    EditText mEditTextInputMsg;

    @Bind(R.id.liveroom_sendcomment_btn)
    Button mButtonSendMsg;

    @Bind(R.id.liveroom_bottom_challengercount_tv)
    TextView challengerCountTv;

    @Bind(R.id.id_pk_heart_icon)
    ImageView idPkHeartIcon;

    @Bind(R.id.topbar_hostpraisecount_tv)
    TextView topbarHostpraisecountTv;

    @Bind(R.id.liveroom_top_pkinfo_rl)
    RelativeLayout topPKinfoRl;

    @Bind(R.id.topbar_guestpraisecount_tv)
    TextView topbarGuestpraisecountTv;

    @Bind(R.id.topbar_pkcountdown_tv)
    TextView topbarPkcountdownTv;

    @Bind(R.id.liveroom_bottom_praise)
    ImageView liveroomBottomPraise;

    @Bind(R.id.progressbar_pk)
    ProgressBar progressBar_pk;

    @Bind(R.id.praiselayout1)
    PeriscopeLayout praiselayout1;

    @Bind(R.id.close_timeover_iv)
    ImageView closeTimeoverIv;

    @Bind(R.id.timeover_ll)
    RelativeLayout timeoverLl;

    /**
     * 点赞计时器
     */
    private Timer mHeartClickTimer;
    /**
     * 后台计时器
     */
    private Timer mHeartBackgroundTimer;

    /**
     * Created in initTIMGroup to run ChatTimerTask, first after 8 s and then every 2 s. It is
     * cancelled in onDestroy and, when mIsSuccess is true, in both onCloseVideo variants.
     */
    private Timer mChatTimer;

    /**
     * Group conversation for chatId, obtained in initTIMGroup. refreshChat2 uses it to mark the
     * newest batch as read.
     */
    private TIMConversation mConversation;

    /**
     * Backing list shared with mChatMsgListAdapter. refreshChat2 and showTextMessage append to it;
     * removeChatItem trims the oldest entries once the list view holds more than 500.
     */
    private List<ChatEntity> mArrayListChatEntity;

    // 聊天消息适配器
    private ChatMsgListAdapter mChatMsgListAdapter;

    private ChatTimerTask mChatTimerTask;

    // 输入法
    private InputMethodManager mInputKeyBoard;
    // 电源管理
    private PowerManager.WakeLock wakeLock;

    /**
     * IM group id of the room. The host reads it from the "groupid" extra; viewers read it from
     * LiveBean.getChat_id(). It is also the share key and is passed to every presenter call.
     */
    private String chatId;

    /**
     * Taken from StarApplication in initViewAfterOnCreate. Its isCreater() decides isAnchor and
     * the starting userStatus.
     */
    private UserInfo mSelfUserInfo;

    /**
     * Comes from StarApplication in initViewAfterOnCreate. Nearly every lifecycle method and click
     * handler dereferences it, so the init hook must have run before onResume.
     */
    private QavsdkControl mQavsdkControl;
    private StarApplication mQavsdkApplication;



    /**
     * 用户当前状态
     */
    private int userStatus = USER_STATUS_C;

    // 标记界面是否处于暂停状态
    private boolean mIsPaused = false;

    /**
     * Becomes true once chat has been set up, after ACTION_SURFACE_CREATED for the host or
     * ACTION_VIDEO_SHOW for a viewer. It gates timer cancellation in onCloseVideo and the group
     * quit/delete in destroyTIM.
     */
    private boolean mIsSuccess = false;


    // 开关摄像头错误码
    private int mOnOffCameraErrorCode = 0;

    // 切换前、后置摄像头错误码
    private int mSwitchCameraErrorCode = 0;

    /**
     * Hold the ProgressDialogs created in onCreateDialog. This lets Util.switchWaitingDialog and
     * locateCameraPreview reach the same instance later.
     */
    private ProgressDialog mDialogInit = null;
    private ProgressDialog mDialogAtOnCamera = null;
    private ProgressDialog mDialogAtOffCamera = null;
    private ProgressDialog mDialogAtSwitchFrontCamera = null;
    private ProgressDialog mDialogAtSwitchBackCamera = null;
    private ProgressDialog mDialogAtDestroy = null;

    //======= 聊天记录分页加载，每页10条 =======
    private final int MAX_PAGE_NUM = 10;
    /**
     * Paging state for chat history. Each scroll to the top adds MAX_PAGE_NUM to mLoadMsgNum and
     * clears bNeverLoadMore. refreshChat2 then sets bMore false when a batch is smaller than
     * mLoadMsgNum. Example: after two scrolls mLoadMsgNum is 30, so a batch of 12 ends paging.
     */
    private int mLoadMsgNum = MAX_PAGE_NUM;
    private boolean bNeverLoadMore = true;
    private boolean bMore = true;
    private boolean mIsLoading = false;
    /**
     * The stream fields hold user names, which identify AV endpoints and views. The id fields hold
     * user ids, used for praise, PK and quit calls. All four start empty, and the PK pair is
     * overwritten whenever a PK starts.
     */
    private String mHostStream = "";
    private String mPkStream = "";
    private String mHostId = "";
    private String mPkId = "";

    /**
     * Updated only after a successful switch. When ACTION_ENABLE_CAMERA_COMPLETE sees it is false,
     * it calls onSwitchCamera again so that a re-enabled camera returns to the rear lens.
     */
    private boolean currentCameraIsFront = true;

    /**
     * Created in onCreate. showShareWindow only attaches a fresh ShareManager to it and shows it.
     */
    private SharePopUpWindow popUpWindow = null;


    /**
     * Praise tallies for the host (A) and the PK challenger (B). getMemberInfo overwrites both
     * from the server. MSG_PRAISE_* messages add their count, REFRESH_PRAISE adds one for the
     * user's own praise, and onTimeOver resets B to 0.
     */
    private int praiseNumForA = -1;
    private int praiseNumForB = 0;
    /**
     * Difference between the server's PK end time and current time, computed in getMemberInfo when
     * the user joins during a PK.
     */
    private long pktime;

    /**
     * Elapsed live time: current_time minus live_start_time from getMemberInfo, or 0 if either
     * value is missing. Example: 1000 and 400 give 600.
     */
    private long second = 0;

    /**
     * 当前上下文
     */
    private Context ctx;

    /**
     * Parallel arrays: slot i pairs an endpoint identifier with its AVView request. Both are
     * allocated with MAX_REQUEST_VIEW_COUNT slots in initViewAfterOnCreate. hostRequestView always
     * uses slot 0, and requestMultiView uses the slot given by getSmallVideoView.
     */
    private AVView[] mRequestViewList = null;

    private String[] mRequestIdentifierList = null;

    /**
     * 用来加载图片的
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 房间中所有人信息
     */
    ArrayList<FXMemberInfo> mFXMemberList;
    /**
     * 房间中普通的用户信息
     */
    ArrayList<FXMemberInfo> mFXNormalMemberList;
    /**
     * 准备PK的用户的信息
     */
    ArrayList<FXMemberInfo> mFXPKMemberList;

    /**
     * 视频连线中的成员
     */
    ArrayList<FXMemberInfo> mFXVideoMemberList;


    /**
     * 为了保存主播的信息信息
     */
    private FXMemberInfo hostFXMember = new FXMemberInfo();

    /**
     * 为了保存PK对象的信息
     */
    private FXMemberInfo PKMember = new FXMemberInfo();


    /**
     * 控制声音是否开启
     */
    private boolean OpenVoice = false;

    /**
     * 控制视频连接是否开启
     */
    private boolean OpenVideo = false;

    /**
     * 主播是否已确认当前用户进入房间
     */
    private boolean isComed = false;

    /**
     * 找到selfInfo 里面的是否是主播
     */
    private boolean isAnchor = false;

    /**
     * 是否在PK中
     */
    private boolean isPK;

    /**
     * Avatar strip adapter. Its item count and avatars read the activity's mFXMemberList directly,
     * and updateMemberList hands it that same list.
     */
    HeaderViewPagerAdapter adapter;

    ChallengerListDialogNew challengerListDialogNew;

    LoadingDialog loadingDialog;


    @OnClick(R.id.guest_count_tv)
    void clickGuestCount() {

    }

    /**
     * Shared by the send button. replaceBlank strips whitespace, the keyboard is closed and the
     * input row swapped back, then onSendMsg clears the field and sends on a worker thread only if
     * text remains.
     */
    @OnClick(R.id.liveroom_sendcomment_btn)
    void sendMsg() {
        //等于回车键发送数据
        String txtmsg = mEditTextInputMsg.getText().toString();
        String msg = StringUtils.replaceBlank(txtmsg);
        if (msg.length() >= 0) {
            View view = this.getCurrentFocus();
            hideInputMethod(ctx, view);
            onSendMsg(msg);
        }

    }

    @OnClick(R.id.liveroom_bottom_comment)
    void commentEt() {
        // Focuses the field and toggles the IME. The bottom bar is then swapped for the input row;
        // hideInputMethod, hideMsgIputKeyboard and onKeyUp swap them back.
        mEditTextInputMsg.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        sendMsgLl.setVisibility(View.VISIBLE);
        liveroomBottomRl.setVisibility(View.GONE);

    }

    @OnClick(R.id.liveroom_bottom_home)
    void clickCloseIv() {
        Log.i(TAG, isPK + "+" + getUserStatus());
        // A host or challenger in a PK must leave the PK first, through the quit-PK dialog.
        // Everyone else gets a leave dialog whose confirm runs quitLive for the host or
        // onMemberExit for a viewer.
        if (isPK && getUserStatus() != USER_STATUS_C) {
            //如果在PK中，直接退出是没有用的
            //需要点击退出PK
            showQuitPKDialog();
        } else {

            String title = getResources().getString(R.string.tip_text);
            String content = getResources().getString(R.string.common_quitlive);
            if (isAnchor) {
                showTipsDialog(title, content, TIPSDIALOG_HOST_QUITLIVE);
            } else {
                showTipsDialog(title, content, TIPSDIALOG_MEMBER_QUITLIVE);
            }

        }

    }

    @OnClick(R.id.liveroom_bottom_switch)
    void switchCamera() {
        onSwitchCamera();
    }

    boolean isFlashOn = false;

    @OnClick(R.id.liveroom_bottom_freshlight)
    void freshlight() {
        // isFlashOn records the requested state and is flipped after the call. It is never read
        // back from the SDK, so it can differ from the real flash after the camera is toggled.
        mQavsdkControl.setFlashMode(!isFlashOn);
        isFlashOn = !isFlashOn;

    }

    private void switchView() {

        String bgStream, pkStream;
        // The argument order depends on the host stream's current view index. Index 0 passes
        // (host, PK); any other index passes (PK, host). Callers invoke this when the index is 1,
        // to undo a swap before closing or resetting the PK view.
        int index = mQavsdkControl.getViewIndexByID(mHostStream);

        if (index == 0) {
            bgStream = mHostStream;
            pkStream = mPkStream;
        } else {
            bgStream = mPkStream;
            pkStream = mHostStream;
        }
        mQavsdkControl.switchView(bgStream, pkStream);
    }

    @OnClick(R.id.header_iv)
    void clickHeader() {
        // personInfoDialog is kept in a field so the follow callback and showReportSnackBar can
        // dismiss it afterwards. The bundle carries the member and the viewer's own user id.
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEMBER", hostFXMember);
        bundle.putString("HOST_USER_ID", mSelfUserInfo.getUser_id());
        personInfoDialog = ReportBottomDialog.newInstance(bundle);
        personInfoDialog.show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.header_iv2)
    void clickGuestHeader() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MEMBER", PKMember);
        bundle.putString("HOST_USER_ID", mSelfUserInfo.getUser_id());
        personInfoDialog = ReportBottomDialog.newInstance(bundle);
        personInfoDialog.show(getSupportFragmentManager(), "dialog");
    }

    @OnClick(R.id.liveroom_bottom_pk)
    void clickPK() {
        // A host with pending challengers opens the challenger list, built from mFXPKMemberList. A
        // viewer whose entry the host has confirmed (isComed) sends an invite to the host's stream
        // and sees the waiting dialog (type 0). With no challengers and isComed false, the tap
        // does nothing.
        if (isAnchor && mFXPKMemberList.size() > 0) {
            //主播查看挑战者列表
            Bundle bundle = new Bundle();
            bundle.putInt("CHALLENGER_COUNT", mFXPKMemberList.size());
            bundle.putParcelableArrayList("CHALLENGER_LIST", mFXPKMemberList);
            challengerListDialogNew = ChallengerListDialogNew.newInstance(bundle);
            challengerListDialogNew.show(getSupportFragmentManager(), "challengerListDialogNew");
        } else {
            if (isComed) {
                sendVCInvitation(mHostStream);
                Bundle bundle = new Bundle();
                FXMemberInfo selfMember = findMemberInfo(mFXMemberList, mSelfUserInfo.getUser_id());
                bundle.putSerializable("SELFUSERINFO", selfMember);
                bundle.putSerializable("HOSTMEMBER", hostFXMember);
                bundle.putInt("DIALOG_TYPE", 0);

                pkWaitTipsDialog = InvitedDialog.newInstance(bundle);
                pkWaitTipsDialog.show(getSupportFragmentManager(), "pkWaitTipsDialog");
            }
        }
    }

    @OnClick(R.id.liveroom_bottom_share)
    void showShareWindow() {
        // The auth info, SSO handler and share API are rebuilt on every tap and handed to one
        // ShareManager. That manager receives chatId as the key for the shared link.
        mAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mSsoHandler = new SsoHandler(this, mAuthInfo);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");


        ShareManager shareManager = new ShareManager(mContext, mAuthInfo, mSsoHandler, mWeiboShareAPI);
        shareManager.setShareUrl(chatId);

        popUpWindow.setShareManger(shareManager);
        popUpWindow.showAtLocation((View) findViewById(R.id.liveroom_bottom_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Maps the three Weibo result codes to toasts. Any other code is ignored.
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                Toast.makeText(this, "成功", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                Toast.makeText(this, "失败" + baseResp.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns share results through a new intent. The SDK then calls onResponse on this
        // activity.
        if (mWeiboShareAPI != null) {
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the SSO login result to the handler created in showShareWindow, if a share has
        // been started.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 设置用户当前状态
     *
     * @param userStatus
     */
    private void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * 点赞
     */
    @OnClick(R.id.liveroom_bottom_praise)
    void clickZanIcon() {
        // Praise goes to whoever is in the main view. If the host stream has index 0 the host is
        // praised as anchor; otherwise the PK member is. The local count rises only when the send
        // succeeds (REFRESH_PRAISE), while the floating heart is added at once.
        int index = mQavsdkControl.getViewIndexByID(mHostStream);
        liveroomBottomPraise.setBackgroundResource(R.drawable.heart_praise);
        Log.i("lcs", "what are you fucking!!!!");
        if (index == 0) {
            onSendPraise(mHostId, true);
        } else {
            onSendPraise(mPkId, false);
        }
        praiselayout1.addHeart();

    }


    private int getUserStatus() {
        return userStatus;
    }


    private void updateMemberList() {
        // The shown count is the size of the full member list, not the normal-member list.
        adapter.setData(mFXMemberList);
        guestCountTv.setText(mFXMemberList.size() + "");
    }

    public static Intent getLiveRoomIntent(Context context, LiveBean.DataBean livebean) {
        // Entry intent for viewers. getBundleData reads the same "livebean" key back; the host
        // path instead reads "groupid", "roomnum" and "selfIdentifier" extras.
        Intent intent = new Intent(context, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("livebean", livebean);
        intent.putExtras(bundle);
        return intent;
    }

    ReportBottomDialog personInfoDialog;


    InvitedDialog pkWaitTipsDialog;

    LiveIMPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ctx, the adapter, presenter, loading dialog and share popup are assigned before
        // super.onCreate, so they are already set when the base class runs its own onCreate. The
        // EventBus registration is undone in onDestroy.
        ctx = this;

        adapter = new HeaderViewPagerAdapter(LiveRoomActivity.this, mFXMemberList);

        presenter = new LiveIMPresenter(ctx);
        loadingDialog = new LoadingDialog(ctx);
        loadingDialog.showDialog();

        //分享的弹窗
        popUpWindow = new SharePopUpWindow(this);

        EventBus.getDefault().register(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_liveroom2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On finger-up outside the focused EditText, the keyboard is hidden. If the IME actually
        // closed, returning false swallows the tap so it does not also reach the view underneath.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                if (hideInputMethod(this, v)) {
                    return false; //隐藏键盘时，其他控件不响应点击事件
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判定是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The hit box starts at the EditText's window location. It spans screen_width pixels (a
        // field inherited from the base class) across and the view's height down. Example: an
        // EditText at top 1500 with height 100 keeps a tap at y=1550 (false) but hides for y=1400
        // (true). A null or non-EditText focus returns false.
        boolean shouldHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + screen_width;
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                shouldHide = false;
            } else {
                shouldHide = true;
            }
        }
        return shouldHide;
    }


    /**
     * 隐藏软键盘并恢复底部栏
     */
    public boolean hideInputMethod(Context context, View v) {
        // The bottom bar is restored before the IME is asked to hide, even when the call returns
        // false. The return value is the IME's answer, true only if it actually hid the keyboard.
        // v must be non-null because its window token is read.
        sendMsgLl.setVisibility(View.GONE);
        liveroomBottomRl.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }


    @Subscribe
    public void onEventMainThread(LiveEventType event) {
        String user_id = event.getUser_id();
        int event_id = event.getEventID();
        switch (event_id) {
            case 1:
                //取消发送邀请
                sendCancleInvitation();
                break;
            case 2:
                submitReportData("", "", user_id);
                break;
            case 3:
                // The follow result is shown as a toast from the response model. Only on success
                // is the profile dialog closed.
                requestData("/interaction/follow/", mAppClient.setFollowUser(mSelfUserInfo.getUser_id(), user_id), "", new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                        BaseModel model = JsonUtil.deserialize(jData, BaseModel.class);
                        toShow(model.msg);
                        if (success) {
                            personInfoDialog.dismiss();
                        }
                    }
                });
                break;
            case 4:
                FXMemberInfo info = findMemberInfo(mFXMemberList, user_id);
                mPkId = info.getUser_id();
                mPkStream = info.getUser_name();
                startPk(mPkId, mPkStream);
                break;
            default:
                break;
        }

    }

    /**
     * 注册音视频事件和网络变化的广播接收者
     */
    private void registerBroadcastReceiver() {
        // Two receivers are registered: SDK actions go to mBroadcastReceiver, and connectivity
        // changes go to connectionReceiver. onDestroy unregisters both.
        IntentFilter intentFilter = new IntentFilter();
        // 主播来绘制自己的镜头
        intentFilter.addAction("com.tencent.avsdk.ACTION_SURFACE_CREATED");
        // 接受host发来的视频帧数据
        intentFilter.addAction("com.tencent.avsdk.ACTION_VIDEO_SHOW");
        //接受聊天者发送过来的视频帧数据
        intentFilter.addAction("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW");
        // 打开摄像头的结果
        intentFilter.addAction("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE");
        // 切换摄像头的结果
        intentFilter.addAction("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE");
        // 加入房间的结果
        intentFilter.addAction("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE");
        // 邀请成员视频连线
        intentFilter.addAction("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT");
        // 成员变化
        intentFilter.addAction("com.tencent.avsdk.ACTION_MEMBER_CHANGE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_SHOW_VIDEO_MEMBER_INFO");
        //关闭成员连接
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT");

        registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter netIntentFilter = new IntentFilter();
        netIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectionReceiver, netIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause turns the camera off. The host therefore re-enables camera and mic here. A
        // camera error recorded earlier reopens the failure dialog, which also schedules
        // UNUSUAL_FINISH after 5 s.
        mIsPaused = false;
        isBackground = false;
        mQavsdkControl.onResume();
        Log.i(TAG, "onResume" + " switchCamera!! ");
        if (mOnOffCameraErrorCode != 0) {
            showDialog(DIALOG_ON_CAMERA_FAILED);
        }

        if (isAnchor && !mQavsdkControl.getIsEnableCamera()) {
            mQavsdkControl.toggleEnableCamera();
            OpenVideo = true;
        }

        if (isAnchor) {
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(true);
            OpenVoice = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mIsPaused = true;
        // isBackground is true only while paused during a PK, which is when mHeartClickTask
        // counts. Resetting backgroundTime gives each pause a fresh 15/20-second budget.
        isBackground = mIsPaused && isPK;
        mQavsdkControl.onPause();
        if (mQavsdkControl.getIsEnableCamera()) {
            mQavsdkControl.toggleEnableCamera();
            OpenVideo = false;
        }
        backgroundTime = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The mic is turned off for every role when the activity stops. onResume turns it back on
        // only for the host.
        AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
        avAudioCtrl.enableMic(false);

        OpenVoice = false;


        // Clears the application's member-room flag, which the
        // ACTION_INSERT_ROOM_TO_SERVER_COMPLETE branch logs.
        mQavsdkApplication.setHandleMemberRoomSuccess(false);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: drop the PK flag, let the SDK control release, stop the event and
        // broadcast subscriptions, cancel timers, then remove the IM listener. Finally the wake
        // lock and dialogs are released, and if the SDK reports it is still closing the room, the
        // full close path runs.
        isPK = false;

        mQavsdkControl.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }

        if (mHeartBackgroundTimer != null) {
            mHeartBackgroundTimer.cancel();
            mHeartBackgroundTimer = null;
        }

        if (mChatTimer != null) {
            mChatTimer.cancel();
        }
        TIMManager.getInstance().removeMessageListener(msgListener);

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        Log.d(TAG, "WL_DEBUG onDestroy");
        Util.switchWaitingDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, false);
        if (mQavsdkControl.getIsInCloseRoom()) {
            onCloseVideo();
        }
    }


    private void closeActivity() {
        // wakeLock is created in initDataAfterOnCreate and must exist here. Result 10000 marks the
        // host leaving and 30000 a viewer; the host also sees the closing dialog.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (isAnchor) {
            setResult(10000);
            Util.switchWaitingDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, true);
        } else {
            setResult(30000);
        }

        finish();
    }

    private void resetView(int type) {
        // TYPE_NORMALE gives the host the PK button, camera switch and flash, and gives a viewer
        // the challenge button and praise. It then hides all PK-only views. TYPE_PK shows the
        // guest avatar and PK top bar and hides praise counts and the PK button. Users on camera
        // (A or B) get camera controls, while C keeps the praise button.
        switch (type) {
            case TYPE_NORMALE:
                if (isAnchor) {
                    liveroomBottomPk.setBackgroundResource(R.drawable.pk2x);
                    liveroomBottomPraise.setVisibility(View.GONE);
                    switchIv.setVisibility(View.VISIBLE);
                    freshLightIv.setVisibility(View.VISIBLE);
                } else {
                    liveroomBottomPk.setBackgroundResource(R.drawable.challenge_press2x);
                    liveroomBottomPraise.setVisibility(View.VISIBLE);
                    switchIv.setVisibility(View.GONE);
                    freshLightIv.setVisibility(View.GONE);
                }
                headerIv2.setVisibility(View.GONE);
                idPk.setVisibility(View.GONE);
                topPKinfoRl.setVisibility(View.GONE);
                idPraiseIcon.setVisibility(View.VISIBLE);
                liveroomBottomPk.setVisibility(View.VISIBLE);
                zanCountTv.setVisibility(View.VISIBLE);
                break;
            case TYPE_PK:
                idPk.setVisibility(View.VISIBLE);
                headerIv2.setVisibility(View.VISIBLE);
                topPKinfoRl.setVisibility(View.VISIBLE);

                idPraiseIcon.setVisibility(View.GONE);
                challengerCountTv.setVisibility(View.GONE);
                zanCountTv.setVisibility(View.GONE);
                liveroomBottomPk.setVisibility(View.GONE);
                // Only on-camera users get camera controls in PK mode. A watching viewer keeps the
                // praise button from the normal layout.
                if (getUserStatus() == USER_STATUS_A || getUserStatus() == USER_STATUS_B) {
                    switchIv.setVisibility(View.VISIBLE);
                    liveroomBottomPraise.setVisibility(View.GONE);
                    freshLightIv.setVisibility(View.VISIBLE);
                }
                imageLoader.displayImage(PKMember.getUser_avatar(), headerIv2, Global.getPortraitOption());
                break;
        }
    }


    @Override
    public void initViewAfterOnCreate() {
        //注册广播
        registerBroadcastReceiver();
        // 设置房间
        mQavsdkApplication = (StarApplication) (getApplication());
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        int netType = Util.getNetWorkType(ctx);
        Log.e(TAG, "WL_DEBUG connectionReceiver onCreate = " + netType);
        if (netType != 0) {
            mQavsdkControl.setNetType(Util.getNetWorkType(ctx));
        }


        // Without an AV context the room cannot run, so the activity finishes.
        if (mQavsdkControl.getAVContext() != null) {
            mQavsdkControl.onCreate((StarApplication) (getApplication()), findViewById(android.R.id.content));
        } else {
            finish();
        }

        //self user info
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();

        mFXMemberList = new ArrayList<>();
        mFXNormalMemberList = new ArrayList<>();
        mFXPKMemberList = new ArrayList<>();
        mFXVideoMemberList = new ArrayList<>();

        // The role comes from the user info: a creator starts as A, anyone else as C. The normal
        // layout is applied before the stream ids are known.
        isAnchor = mSelfUserInfo.isCreater();
        setUserStatus(isAnchor ? USER_STATUS_A : USER_STATUS_C);
        resetView(TYPE_NORMALE);


        Log.d(TAG, "onCreate mHostStream" + mHostStream);


        // The host's ids come from intent extras and its avatar is shown at once. A viewer's host
        // avatar arrives later through getMemberInfo.
        if (isAnchor) {
            chatId = getIntent().getExtras().getString("groupid");
            mHostId = getIntent().getExtras().getString("roomnum");
            mHostStream = getIntent().getExtras().getString("selfIdentifier");
            imageLoader.displayImage(mSelfUserInfo.getHeadImagePath(), headerIv, Global.getPortraitOption());
        } else {
            //非主播需要从Bundle中读取直播信息
            getBundleData(getIntent().getExtras());
        }
        // Both request arrays get the same length, so a slot index is valid in each.
        mRequestIdentifierList = new String[MAX_REQUEST_VIEW_COUNT];
        mRequestViewList = new AVView[MAX_REQUEST_VIEW_COUNT];


        //init universalImageLoader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);

    }

    private void getBundleData(@NonNull Bundle bundle) {
        // A missing bean leaves chatId null and the host ids empty. msgListener and initTIMGroup
        // then skip the group conversation.
        LiveBean.DataBean liveBean = (LiveBean.DataBean) bundle.getSerializable("livebean");
        if (liveBean != null) {
            chatId = liveBean.getChat_id();
            mHostId = liveBean.getUser_id();
            mHostStream = liveBean.getUser_name();
        }
    }

    private void startPk(String identifier, String bStream) {
        // The host accepts a challenger through the presenter. The loading dialog stays until
        // MSG_OPEN_B_CAMEAR_GROUP dismisses it.
        presenter.startPK(chatId, mHostId, identifier, bStream);
        loadingDialog.showDialog();
    }

    private void quitLive() {
        // The host asks the presenter to end the live. The dialog stays until
        // MSG_A_QUIT_LIVE_BACK_GROUP brings the result and onCloseVideo(result) finishes.
        presenter.quitLive(mHostId, chatId);

        loadingDialog.showDialog("退出中……");
    }

    @Override
    public void initDataAfterOnCreate() {


        // Both lists are still empty here, so the count shows 0 until getMemberInfo fills them.
        // The strip is horizontal with a fixed size.
        updateMemberList();
        guestCountTv.setText(mFXNormalMemberList.size() + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guestHeaderPic.setLayoutManager(layoutManager);
        guestHeaderPic.setHasFixedSize(true);
        guestHeaderPic.setAdapter(adapter);


        //决定是否开启声音
        if (isAnchor) {
            AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();
            avAudioCtrl.enableMic(true);
        } else {
            mQavsdkControl.getAVContext().getAudioCtrl().enableMic(false);
        }
        // Created here but acquired only when ACTION_SURFACE_CREATED arrives. It is released in
        // onDestroy, closeActivity and onCloseVideo.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "TAG");

        mInputKeyBoard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mEditTextInputMsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The IME send action clears the field and calls sendText on the current thread.
                // This differs from the button path, which sends on a worker thread. Returning
                // false keeps the IME's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //等于回车键发送数据
                    String txtmsg = mEditTextInputMsg.getText().toString();
                    String msg = StringUtils.replaceBlank(txtmsg);
                    mEditTextInputMsg.setText("");
                    sendText(msg);
                    hideMsgIputKeyboard();
                }
                return false;
            }
        });
        /*
         * 文本变化监听器
		 */
        mEditTextInputMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button turns pink as soon as the field has any character and gray when
                // it is empty.
                if (charSequence.length() > 0) {
                    mButtonSendMsg.setBackgroundResource(R.drawable.button_pinkle);
                } else {
                    mButtonSendMsg.setBackgroundResource(R.drawable.button_corners_gray);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Both timers use daemon threads. mHeartBackgroundTimer later runs mHeartClickTask once a
        // second from ACTION_SURFACE_CREATED.
        mHeartClickTimer = new Timer(true);
        mHeartBackgroundTimer = new Timer(true);

    }


    /**
     * 后台计时，PK中退到后台过久时退出PK或房间
     */
    private TimerTask mHeartClickTask = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer thread every second. It counts only while backgrounded as A or B.
            // The checks use ==, so each step fires once per pause. Example: tick 15 during a PK
            // posts QUIT_PK_BACKGROUND; tick 20 posts QUIT_ROOM_BACKGROUND whether or not the PK
            // already ended.
            if (isBackground
                    && (getUserStatus() == USER_STATUS_A || getUserStatus() == USER_STATUS_B)) {
                backgroundTime++;
                Log.i(TAG, "heartclick background" + backgroundTime);
                if (backgroundTime == 15 && isPK) {
                    mHandler.sendEmptyMessage(QUIT_PK_BACKGROUND);
                } else if (backgroundTime == 20) {
                    mHandler.sendEmptyMessage(QUIT_ROOM_BACKGROUND);
                }
            }
        }
    };

    private String updateWallTime(long second) {
        // Splits seconds into hours, minutes and seconds, and zero-pads minutes and seconds to two
        // digits. The text holds only minutes and seconds: 3725 gives h=1, m=2, s=5 and returns
        // "02:05". The 20-minute PK countdown never reaches an hour.
        long h = second / 3600;
        long m = (second % 3600) / 60;
        long s = (second % 3600) % 60;
        String hourText;
        if (h < 10) {
            hourText = "0" + h;
        } else {
            hourText = h + "";
        }
        String ms;
        if (m < 10) {
            ms = "0" + m;
        } else {
            ms = m + "";
        }

        String ss;
        if (s < 10) {
            ss = "0" + s;
        } else {
            ss = s + "";
        }


        String formatTime = ms + ":" + ss;

        return formatTime;

    }

    /**
     * Set to epoch seconds when chat starts and advanced by 2 on each trim tick, matching the 2 s
     * timer period.
     */
    private long time;

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            Log.d(TAG, "onNewMessagesGet  " + list.size());

            // Messages are handled only while this activity is on top or paused and chatId is
            // known. refreshChat2 relies on chatId being non-null when it calls equals. Returning
            // false does not consume the messages.
            if (isTopActivity("LiveRoomActivity") || mIsPaused) {
                if (chatId != null) {
                    refreshChat2(list);
                }
            }
            return false;
        }
    };

    private void initTIMGroup() {
        // Called from ACTION_SURFACE_CREATED for the host and from ACTION_VIDEO_SHOW for viewers.
        // The chat list, adapter and timer are rebuilt each time it runs.
        Log.d(TAG, "initTIMGroup chatId" + chatId);
        if (chatId != null) {
            mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, chatId);
            Log.d(TAG, "initTIMGroup mConversation" + mConversation);

        }
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mArrayListChatEntity, mHostId);

        imMsgItems.setAdapter(mChatMsgListAdapter);
        imMsgItems.setVerticalScrollBarEnabled(true);
        if (imMsgItems.getCount() > 1) {
            imMsgItems.setSelection(imMsgItems.getCount() - 1);
        }
        imMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Reaching the first row while idle only widens the paging window and
                        // marks a load in progress. refreshChat2 uses mIsLoading to keep the view
                        // at the top after the next batch.
                        if (view.getFirstVisiblePosition() == 0) {
                            if (!mIsLoading && bMore) {
                                //load more history
                                bNeverLoadMore = false;
                                mIsLoading = true;
                                mLoadMsgNum += MAX_PAGE_NUM;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        //初始化聊天组件，收发消息的监听器
        TIMManager.getInstance().addMessageListener(msgListener);

        //定时清理过多的聊天消息
        mChatTimer = new Timer(true);
        time = System.currentTimeMillis() / 1000;
        mChatTimerTask = new ChatTimerTask();
        // The first trim runs after 8 s and then every 2 s. Each run only posts to mHandler, so
        // the list is changed on the UI thread.
        mChatTimer.schedule(mChatTimerTask, 8 * 1000, 2 * 1000);
    }

    private void destroyTIM() {
        TIMManager.getInstance().removeMessageListener(msgListener);

        Log.d(TAG, "WL_DEBUG onDestroy");
        // Runs only if chat was set up. The host deletes the group, ending it for everyone; a
        // viewer only quits it. Either way the local conversation is removed, and failures are
        // only logged.
        if (chatId != null && mIsSuccess) {
            if (isAnchor) {
                TIMGroupManager.getInstance().deleteGroup(chatId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "quit group error " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.e(TAG, "delete group success");
                        Log.d(TAG, "WL_DEBUG onDestroy");
                    }
                });
            } else {
                TIMGroupManager.getInstance().quitGroup(chatId, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "quit group error " + i + " " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(TAG, "delete group success");
                        Log.i(TAG, "WL_DEBUG onDestroy");
                    }
                });
            }
            TIMManager.getInstance().deleteConversation(TIMConversationType.Group, chatId);
        }
    }

    /**
     * 加入房间，并且群聊
     */
    private void joinGroup() {
        // Error code 10013 is treated like success and goes on to announce entry. Any other error
        // shows a non-cancelable dialog whose confirm finishes the activity.
        TIMGroupManager.getInstance().applyJoinGroup(chatId, "申请加入" + chatId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10013) {
                    onMemberEnter();
                } else {
                    showTipsDialog(getResources().getString(R.string.common_backhome),
                            getResources().getString(R.string.dialog_close_liveend), TIPSDIALOG_MEMBER_ENTERROOM_FAIL);
                }
            }

            @Override
            public void onSuccess() {
                onMemberEnter();
            }
        });
    }

    //刷新聊天消息
    private void refreshChat2(List<TIMMessage> msg) {
        // Marks the newest message read, then walks the batch from the last index to the first.
        // Each element is sorted into group-system events, custom commands or plain chat. Group
        // dissolution posts IM_HOST_LEAVE to close the room, and the custom-info system event
        // posts toast code 3.
        Log.d(TAG, "refreshChat 0000 " + msg);
        List<TIMMessage> tlist = msg;
        if (tlist.size() > 0) {
            mConversation.setReadMessage(tlist.get(0));

            Log.d(TAG, "refreshChat readMessage " + tlist.get(0).timestamp());
        }
        // Paging ends only after the user has loaded more at least once. Example: with mLoadMsgNum
        // 20, a batch of 5 sets bMore false.
        if (!bNeverLoadMore && tlist.size() < mLoadMsgNum) {
            bMore = false;
        }
        for (int i = tlist.size() - 1; i >= 0; --i) {
            Log.d(TAG, "refreshChat 2222curMsg");
            TIMMessage curMsg = tlist.get(i);
            for (int j = 0; j < curMsg.getElementCount(); ++j) {
                if (curMsg.getElement(j) != null) {
                    TIMElem elem = (TIMElem) curMsg.getElement(j);
                    TIMElemType type = elem.getType();
                    Log.i(TAG, "refreshChat2 type " + type);
                    if (type == TIMElemType.GroupSystem) {

                        Log.d(TAG, "getSysMessage !!!! cuonNewMessagesrMsg    " + ((TIMGroupSystemElem) elem).getSubtype());
                        if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == ((TIMGroupSystemElem) elem).getSubtype()) {
                            //群被解散，关闭直播
                            mHandler.sendEmptyMessage(IM_HOST_LEAVE);
                        } else if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO == ((TIMGroupSystemElem) elem).getSubtype()) {
                            mHandler.sendEmptyMessage(3);
                        }
                    }

                    // Custom elements are room commands, not chat lines. Other elements are shown
                    // only when they belong to this room's group, because the listener receives
                    // every conversation.
                    if (type == TIMElemType.Custom) {
                        handleCustomMsgNew(elem, curMsg);
                    } else {
                        //只显示本群的消息
                        if (chatId.equals(curMsg.getConversation().getPeer())) {
                            ChatEntity entity = new ChatEntity();
                            entity.setElem(elem);
                            entity.setIsSelf(curMsg.isSelf());
                            Log.d(TAG, "refreshChat2 " + curMsg.isSelf());
                            entity.setTime(curMsg.timestamp());

                            Log.e(TAG, curMsg.timestamp() + "");
                            entity.setType(curMsg.getConversation().getType());
                            entity.setSenderName(curMsg.getSender());
                            entity.setStatus(curMsg.status());
                            mArrayListChatEntity.add(entity);
                        }

                    }
                }
            }
        }
        mChatMsgListAdapter.notifyDataSetChanged();
        imMsgItems.setVisibility(View.VISIBLE);
        if (imMsgItems.getCount() > 1) {

            // After a history load the list stays at the top; otherwise it follows the newest line
            // at the bottom.
            if (mIsLoading) {
                imMsgItems.setSelection(0);
            } else {
                imMsgItems.setSelection(imMsgItems.getCount() - 1);
            }
            imMsgItems.setClickable(false);
        }
        mIsLoading = false;
    }

    /**
     * direct finish the activity about the video and audio
     */
    private void onCloseVideo() {
        // Viewers see the closing dialog. The timers exist only after chat set-up, which is why
        // they are cancelled only when mIsSuccess is true. Leaving the IM group comes before
        // exiting the AV room, and the result code and finish come last.
        if (!isAnchor) {
            Util.switchWaitingDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, true);
        }
        if (mIsSuccess) {
            mChatTimer.cancel();
            mHeartClickTimer.cancel();
        }
        destroyTIM();
        mQavsdkControl.exitRoom();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (isAnchor) {
            setResult(10000);
            Util.switchWaitingDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, true);
        } else {
            setResult(30000);
        }

        finish();
    }

    /**
     * 结束直播，主播端展示结算页
     *
     * @param liveResultModle
     */
    private void onCloseVideo(LiveResultModle liveResultModle) {
        // Same teardown as onCloseVideo(), with a different ending: only a host that received a
        // result opens LiveEndActivity with it. Everyone else just gets result 30000.
        if (mIsSuccess) {
            mChatTimer.cancel();
            mHeartClickTimer.cancel();
        }
        destroyTIM();
        mQavsdkControl.exitRoom();
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        Util.switchWaitingDialog(ctx, mDialogAtDestroy, DIALOG_DESTROY, true);
        //主播进入结算界面
        if (isAnchor && liveResultModle != null) {
            setResult(10000);
            startActivity(LiveEndActivity.getLiveResultIntent(this,liveResultModle));
        } else {
            setResult(30000);
        }

        finish();
    }

    //显示结果页
    private void getPKResult(PKResultModel model) {

        LinearLayout win_ll = (LinearLayout) findViewById(R.id.pkresult_win_ll);
        final LinearLayout lost_ll = (LinearLayout) findViewById(R.id.pkresult_lost_ll);
        ImageView pkResultClose_iv = (ImageView) findViewById(R.id.close_pkresult_iv);

        // The win panel slides in from 1080 px left and the lose panel from 1080 px right, both to
        // 0 over one second.
        win_ll.setVisibility(View.VISIBLE);
        lost_ll.setVisibility(View.VISIBLE);
        ObjectAnimator trlToEndX = ObjectAnimator.ofFloat(win_ll, "translationX", -1080, 0);
        trlToEndX.setDuration(1000).start();

        ObjectAnimator trlToEndX2 = ObjectAnimator.ofFloat(lost_ll, "translationX", 1080, 0);
        trlToEndX2.setDuration(1000).start();

        pkResultClose_iv.setVisibility(View.VISIBLE);


        TextView win_nickName = (TextView) win_ll.findViewById(R.id.pkresult_nickname);
        TextView win_praiseCount = (TextView) win_ll.findViewById(R.id.pkresult_praisecount_tv);
        ImageView win_icon = (ImageView) win_ll.findViewById(R.id.pkresult_icon);


        TextView lost_nickName = (TextView) lost_ll.findViewById(R.id.pkresult_nickname);
        TextView lost_praiseCount = (TextView) lost_ll.findViewById(R.id.pkresult_praisecount_tv);
        ImageView lost_icon = (ImageView) lost_ll.findViewById(R.id.pkresult_icon);


        win_icon.setBackgroundResource(R.drawable.crown2x);
        lost_icon.setBackgroundResource(R.drawable.sad2x);

        String winID;
        String lostID;
        String winPraise;
        String lostPraise;

        // On a tie, A is placed in the win slot and the lose panel also gets a crown.
        if ("tie".equals(model.getWinID())) {
            winID = model.getAID();
            lost_icon.setBackgroundResource(R.drawable.crown2x);
        } else {
            winID = model.getWinID();
        }

        if (winID.equals(model.getAID())) {
            lostID = model.getBID();
        } else {
            lostID = model.getAID();
        }

        if (winID.equals(model.getAID())) {
            winPraise = model.getAPraise();

        } else {
            winPraise = model.getBPraise();
        }

        // The loser's praise is chosen by comparing strings. Example: winner B with "8" against A
        // "3" gives lost "3". On a tie with 5 and 5, win and lost both show "5".
        lostPraise = winPraise.equals(model.getAPraise()) ? model.getBPraise() : model.getAPraise();
        win_praiseCount.setText(winPraise);
        lost_praiseCount.setText(lostPraise);

        FXMemberInfo winMember = findMemberInfo(mFXMemberList, winID);
        FXMemberInfo lostMember = findMemberInfo(mFXMemberList, lostID);


        win_nickName.setText(winMember.getUser_nickname());
        lost_nickName.setText(lostMember.getUser_nickname());


        //加载底图
        imageLoader.loadImage(winMember.getUser_avatar(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Drawable win_drawable_bg = ImageUtil.bitmapToDrawable(ctx, loadedImage);
                win_ll.setBackground(win_drawable_bg);
            }
        });
        imageLoader.loadImage(lostMember.getUser_avatar(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Drawable lost_drawable_bg = ImageUtil.bitmapToDrawable(ctx, loadedImage);
                lost_ll.setBackground(lost_drawable_bg);
            }
        });

        // An accident result closes the whole room once the user dismisses the panels. Otherwise
        // the bottom bar simply returns.
        boolean accdient = model.isAccident();
        pkResultClose_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                win_ll.setVisibility(View.GONE);
                lost_ll.setVisibility(View.GONE);
                liveroomBottomRl.setVisibility(View.VISIBLE);
                pkResultClose_iv.setVisibility(View.GONE);

                if (accdient) {
                    onCloseVideo();
                }

            }
        });
    }

    //显示PK结束页面
    private void onTimeOver(final PKResultModel model) {
        // Resets the challenger tally and shows the time-over overlay. The end of the one-second
        // floatY animation is what hides it and moves on to getPKResult.
        praiseNumForB = 0;
        final RelativeLayout ll = (RelativeLayout) findViewById(R.id.timeover_ll);
        ll.setVisibility(View.VISIBLE);

        ObjectAnimator trlToEndX = ObjectAnimator.ofFloat(ll, "floatX", 0, 1);
        trlToEndX.setDuration(1000).start();


        ObjectAnimator trlToEndY = ObjectAnimator.ofFloat(ll, "floatY", 0, 1);
        trlToEndY.setDuration(1000).start();

        trlToEndY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ll.setVisibility(View.GONE);
                getPKResult(model);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


    }

    private void onSendMsg(final String msg) {
        // The field is cleared on the caller's thread. The network send runs on a new thread, so
        // sendText reports problems through mHandler.
        mEditTextInputMsg.setText("");
        if (msg.length() > 0) {
            new Thread(new Runnable() {
                public void run() {
                    sendText(msg);
                }
            }).start();
        }
    }

    private void sendText(String msg) {
        // Limit of 160 UTF-8 bytes. Example: 53 three-byte Chinese characters are 159 bytes and
        // pass, while 54 are 162 bytes and show the too-long toast through handler code 1.
        if (msg.length() == 0) {
            return;
        }
        byte[] bytes;
        try {
            bytes = msg.getBytes("utf8");
            if (bytes.length > 160) {
                mHandler.sendEmptyMessage(1);
                return;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return;
        }
        // 发送消息
        presenter.postComment(mSelfUserInfo.getUser_id(), mSelfUserInfo.getUserNickName(), msg, chatId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                if (i == 85) {    //消息长度超出限制
                    mHandler.sendEmptyMessage(1);
                } else if (i == 6011) {  //对方账号不存在
                    mHandler.sendEmptyMessage(2);
                }
                Log.e(TAG, "send message failed. code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });

    }

    private void showTextMessage(TIMMessage timMessage) {
        Log.w(TAG, "showTextMessage ");
        // Only the first element is shown. Called on the handler thread through REFRESH_CHAT for
        // comment commands.
        TIMElem elem = timMessage.getElement(0);
        ChatEntity entity = new ChatEntity();
        entity.setElem(elem);

        entity.setIsSelf(timMessage.isSelf());
        Log.d(TAG, "showTextMessage  isSelf " + timMessage.isSelf());
        entity.setTime(timMessage.timestamp());
        entity.setType(timMessage.getConversation().getType());
        entity.setSenderName(timMessage.getSender());
        entity.setStatus(timMessage.status());
        mArrayListChatEntity.add(entity);
        mChatMsgListAdapter.notifyDataSetChanged();
        imMsgItems.setVisibility(View.VISIBLE);
        if (imMsgItems.getCount() > 1) {

            if (mIsLoading) {
                imMsgItems.setSelection(0);
            } else {
                imMsgItems.setSelection(imMsgItems.getCount() - 1);
            }
            imMsgItems.setClickable(false);
        }
    }

    //=======================================================

    /**
     * 处理收到的自定义消息
     */
    private void handleCustomMsgNew(TIMElem elem, TIMMessage curMessage) {
        try {
            // The payload is decoded as UTF-8 and handled only if it looks like a JSON object. The
            // shared cmdID then selects a typed model for a second parse of the same text.
            String customText = new String(((TIMCustomElem) elem).getData(), "UTF-8");
            //消息头
            if (customText.startsWith("{")) {

                //处理特殊的content Message
                BaseCustomMessage baseMsg = JsonUtil.deserialize(customText, BaseCustomMessage.class);
                int cmd = Integer.parseInt(baseMsg.getCmdID());
                switch (cmd) {
                    case MSG_B_INVITE_A_PK_C2C: {
                        //C向A发送视频请求
                        InvitedMessage invitedMessage = JsonUtil.deserialize(customText, InvitedMessage.class);
                        // The host collects challengers. Someone already listed is not added
                        // again, and the badge shows the pending count.
                        FXMemberInfo info = findMemberInfo(mFXMemberList, invitedMessage.getSelfID());
                        if (!mFXPKMemberList.contains(info)) {
                            mFXPKMemberList.add(info);
                        }

                        if (mFXPKMemberList.size() > 0) {
                            challengerCountTv.setVisibility(View.VISIBLE);
                            challengerCountTv.setText("" + mFXPKMemberList.size());
                        }

                        break;
                    }
                    case MSG__A_KNOWS_C_COME_IN_C2C: {
                        // The host has confirmed this user's entry. This is what lets clickPK send
                        // a PK invite.
                        isComed = true;

                        break;
                    }
                    case MSG_A_ACCEPT_B_INVITE_GROUP_PK: {
                        //A主播同意了B的请求
                        AcceptInvitedMessage acceptInvitedMessage = JsonUtil.deserialize(customText, AcceptInvitedMessage.class);
                        // Only the chosen viewer becomes B. It turns camera and mic on, closes its
                        // waiting dialog, records the PK ids and starts the 20-minute bar. It then
                        // tells the SDK its own stream has video and announces the open camera
                        // through openBCamera. Every other viewer falls back to C.
                        if (acceptInvitedMessage.getbID().equals(mSelfUserInfo.getUser_id())) {
                            //自己被选中，打开摄像头开始PK
                            openCameraAndAudio();
                            if (pkWaitTipsDialog != null && pkWaitTipsDialog.isVisible()) {
                                pkWaitTipsDialog.dismiss();
                            }
                            mPkStream = acceptInvitedMessage.getbStream();
                            mPkId = acceptInvitedMessage.getbID();
                            PKMember = findMemberInfo(mFXMemberList, mPkId);

                            setUserStatus(USER_STATUS_B);
                            resetView(TYPE_PK);
                            isPK = true;
                            startProgressBar();

                            mQavsdkControl.setSelfId(acceptInvitedMessage.getbStream());
                            mQavsdkControl.setLocalHasVideo(true, acceptInvitedMessage.getbStream());
                            mQavsdkControl.setRequestCount(1);
                            presenter.openBCamera(acceptInvitedMessage.getbID(), chatId);

                        } else {
                            setUserStatus(USER_STATUS_C);

                        }

                        break;
                    }
                    case MSG_B_CANCEL_INVITE_A_C2C_PK: {
                        //挑战者取消了PK请求
                        CanclePKMessage canclePKMessage = JsonUtil.deserialize(customText, CanclePKMessage.class);
                        // The cancelled challenger is dropped from the pending list and the badge
                        // hides when none remain. An open challenger list closes so it cannot show
                        // a stale entry.
                        removeMemberFromPKList(canclePKMessage.getSelfID());
                        if (mFXPKMemberList.size() < 1) {
                            challengerCountTv.setVisibility(View.GONE);
                        }
                        if (challengerListDialogNew != null && challengerListDialogNew.isVisible()) {
                            challengerListDialogNew.dismiss();
                        }
                    }
                    break;

                    case MSG_PK_TIME_UP_IM_SERVER: {
                        PKResultModel model = JsonUtil.deserialize(customText, PKResultModel.class);
                        // Every viewer turns camera and mic off. The host closes the PK member's
                        // view. A viewer restores the host to the main view when it was swapped,
                        // clears the PK stream's local video, and returns to status C or resets
                        // its view request count.
                        if (!isAnchor) {
                            closeCameraAndAudio();
                        }

                        int index = mQavsdkControl.getViewIndexByID(mHostStream);
                        if (isAnchor) {
                            closeFriendVC(mPkId);
                        } else {
                            if (getUserStatus() == USER_STATUS_B) {
                                resetView(TYPE_NORMALE);
                                if (index == 1) {
                                    switchView();
                                }
                                mQavsdkControl.setLocalHasVideo(false, mPkStream);
                                setUserStatus(USER_STATUS_C);
                            } else {
                                if (index == 1) {
                                    switchView();
                                }
                                mQavsdkControl.setLocalHasVideo(false, mPkStream);
                                mQavsdkControl.setRequestCount(0);
                                resetView(TYPE_NORMALE);
                            }
                        }
                        // The PK flag, progress bar and countdown are cleared for every role. The
                        // bottom bar stays hidden until the result panel's close button shows it
                        // again.
                        isPK = false;
                        progressBar_pk.setVisibility(View.GONE);
                        if (myCount != null) {
                            myCount.cancel();
                            myCount = null;
                        }
                        liveroomBottomRl.setVisibility(View.GONE);
                        onTimeOver(model);

                        break;
                    }
                    /**
                     * for the client that has not the request other client view
                     */
                    case MSG_OPEN_B_CAMEAR_GROUP: {
                        // Ends the loading shown by startPk. A watching viewer, or anyone already
                        // in a PK, asks for one extra view. The challenger's stream is then
                        // requested and the PK layout applied.
                        loadingDialog.dismiss();
                        OpenBCameraMessage openBCameraMessage = JsonUtil.deserialize(customText, OpenBCameraMessage.class);
                        String bID = openBCameraMessage.getbID();
                        PKMember = findMemberInfo(mFXMemberList, bID);
                        mPkId = PKMember.getUser_id();
                        mPkStream = PKMember.getUser_name();

                        if (getUserStatus() == USER_STATUS_C || isPK) {
                            mQavsdkControl.setRequestCount(1);
                        }

                        startProgressBar();
                        requestMultiView(mPkStream);
                        resetView(TYPE_PK);
                        isPK = true;

                        break;
                    }
                    case MSG_A_QUIT_LIVE_BACK_GROUP: {
                        loadingDialog.dismiss();
                        // Only the host acts on the end-of-live result, by closing the room and
                        // opening the result screen.
                        LiveResultModle liveResultModle = JsonUtil.deserialize(customText, LiveResultModle.class);
                        if (isAnchor) {
                            onCloseVideo(liveResultModle);
                        }
                        break;
                    }
                    case MSG_C_QUIT_LIVE_GROUP: {
                        //其他人退出的时候
                        QuitRoomMessage quitRoomMessage = JsonUtil.deserialize(customText, QuitRoomMessage.class);
                        //这部分需要回收视频资源
                        for (int i = 0; i < mFXMemberList.size(); i++) {
                            // The leaving member's view is closed after the host view is restored
                            // to the main position. The member is then removed from the full list
                            // and from either the video list or the normal list.
                            String user_id = mFXMemberList.get(i).getUser_id();
                            if (user_id.equals(quitRoomMessage.getcID())) {
                                Log.d(TAG, "handleCustomMsg member leave userPhone " + user_id);
                                //如果切换视图了
                                int index = mQavsdkControl.getViewIndexByID(mHostStream);
                                if (index == 1) {
                                    switchView();
                                }
                                mQavsdkControl.closeMemberView(user_id, isAnchor);
                                mFXMemberList.remove(i);
                                FXMemberInfo member = findMemberInfo(mFXVideoMemberList, user_id);
                                if (member != null) {
                                    Log.d(TAG, "before  mVideoMemberList remove   " + mFXVideoMemberList.size());
                                    mFXVideoMemberList.remove(member);
                                    Log.d(TAG, "after mVideoMemberList remove " + mFXVideoMemberList.size());


                                } else {
                                    FXMemberInfo normalMember = findMemberInfo(mFXNormalMemberList, user_id);
                                    mFXNormalMemberList.remove(normalMember);
                                }

                            }
                        }
                        mHandler.sendEmptyMessage(UPDAT_MEMBER);

                        break;
                    }
                    case MSG_PRAISE_A_GROUP:
                    case MSG_PRAISE_B_GROUP: {
                        //判断点赞类型
                        PraiseAMessage praiseAMessage = JsonUtil.deserialize(customText, PraiseAMessage.class);
                        // The message count is added to the matching side. zanCountTv always shows
                        // the host's total, while the top bar shows both sides.
                        int num = Integer.parseInt(praiseAMessage.getCount());
                        if (cmd == MSG_PRAISE_A_GROUP) {
                            praiseNumForA += num;
                        } else {
                            praiseNumForB += num;
                        }

                        zanCountTv.setText(praiseNumForA + "");
                        topbarHostpraisecountTv.setText(praiseNumForA + "");
                        topbarGuestpraisecountTv.setText(praiseNumForB + "");

                        praiselayout1.addHeart();

                        break;
                    }
                    case MSG_C_COME_GROUP: {
                        //C进来了的时候
                        EnterRoomMessage enterRoomMessage = JsonUtil.deserialize(customText, EnterRoomMessage.class);
                        boolean isExist = false;
                        // A newcomer is added once and never as the current user. The host
                        // confirms every entry through konwsMemberEnter, which is what enables
                        // that viewer's PK button.
                        for (int i = 0; i < mFXMemberList.size(); i++) {
                            String user_id = mFXMemberList.get(i).getUser_id();
                            if (enterRoomMessage.getcID().equals(user_id)) {
                                isExist = true;
                                Log.d(TAG, " willguo handleCustomMsg isExist = true  ");
                                break;
                            }
                        }
                        if (!isExist) {
                            Log.d(TAG, "willguo handleCustomMsg  isExist = false");
                            FXMemberInfo member = new FXMemberInfo();
                            member.setChat_id(chatId);
                            member.setUser_id(enterRoomMessage.getcID());

                            member.setUser_name(enterRoomMessage.getcUserName());
                            member.setUser_avatar(enterRoomMessage.getcAvatar());
                            member.setUser_nickname(enterRoomMessage.getcNickName());

                            if (!member.getUser_id().equals(mSelfUserInfo.getUser_id())) {
                                mFXMemberList.add(member);
                            }
                            mHandler.sendEmptyMessage(UPDAT_MEMBER);
                        }
                        if (isAnchor) {
                            konwsMemberEnter(enterRoomMessage.getcID(), enterRoomMessage.getcUserName());
                        }

                        break;
                    }
                    case MSG_POST_COMMENT_GROUP: {
                        //文字评论消息
                        Message msg = new Message();
                        msg.what = REFRESH_CHAT;
                        msg.obj = curMessage;
                        mHandler.sendMessage(msg);
                        break;
                    }
                    default:
                        break;

                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void konwsMemberEnter(String cID, String cUserName) {
        presenter.comfirCenterRoom(cID, cUserName);
    }

    /**
     * Field initialisation runs during activity construction, so this handler is bound to the UI
     * thread's looper. Timer, SDK and worker threads post here to touch views. It always returns
     * false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_CHAT:
                    showTextMessage((TIMMessage) msg.obj);
                    break;
                case C_GET_AB_VIDEO:
                    // Sent by getMemberInfo when a viewer joins during a PK. It asks for one view
                    // of the challenger's stream and switches to the PK layout.
                    mQavsdkControl.setRequestCount(1);

                    requestMultiView(PKMember.getUser_name());
                    resetView(TYPE_PK);
                    break;
                case REMOVE_CHAT_ITEM_TIMER_TASK:
                    removeChatItem();
                    break;
                case IM_HOST_LEAVE:
                    onCloseVideo();
                    break;
                case MEMBER_EXIT_COMPLETE:
                    sendCloseMsg();
                    break;
                case UPDAT_MEMBER:
                    updateMemberList();
                    break;
                case CLOSE_VIDEO:
                    loadingDialog.dismiss();
                    onCloseVideo();
                    break;
                case GET_ROOM_INFO:
                    getMemberInfo();
                    break;
                case REFRESH_PRAISE: {
                    // Adds one for the user's own praise to whichever side is in the main view,
                    // matching the target chosen in clickZanIcon.
                    int index3 = mQavsdkControl.getViewIndexByID(mHostStream);
                    if (index3 == 0) {
                        praiseNumForA++;
                        zanCountTv.setText(praiseNumForA + "");
                        topbarHostpraisecountTv.setText(praiseNumForA + "");
                    } else {
                        praiseNumForB++;
                        topbarGuestpraisecountTv.setText(praiseNumForB + "");
                    }
                    break;
                }
                case QUIT_PK_BACKGROUND:
                    closeFriendVC(mPkId);
                    break;
                case QUIT_ROOM_BACKGROUND:
                    if (isAnchor) {
                        quitLive();
                    } else {
                        onMemberExit();
                    }
                    break;
                case REQUEST_HOST_VIEW:
                    hostRequestView(mHostStream);
                    break;
                case UNUSUAL_FINISH:
                    // Delayed 5 s after a camera failure. It finishes only if this activity is
                    // still on top.
                    if (isTopActivity("LiveRoomActivity")) {
                        finish();
                    }
                    break;
                case 1:
                    Toast.makeText(getBaseContext(), "消息太长，发送失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getBaseContext(), "对方账号不存在或未登陆过！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getBaseContext(), "管理员请求关闭房间", Toast.LENGTH_SHORT).show();

                    break;
                case HIDETOPSNACKBAR:
                    // Posted 1.5 s after the report snackbar appears, hiding its view.
                    TSnackbar snackbar = (TSnackbar) msg.obj;
                    snackbar.getView().setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private void onSwitchCamera() {
        // The mirror is set from the facing before the switch. A failed switch from front (true)
        // shows the back-camera failure dialog and clears the SDK's in-switch flag.
        boolean isFront = mQavsdkControl.getIsFrontCamera();
        Log.d(TAG, "onSwitchCamera 111111  " + isFront);

        mSwitchCameraErrorCode = mQavsdkControl.toggleSwitchCamera();
        Log.d(TAG, "onSwitchCamera() switchCamera!!  " + mSwitchCameraErrorCode);
        mQavsdkControl.setViewMirror(!isFront);
        if (mSwitchCameraErrorCode != 0) {
            showDialog(isFront ? DIALOG_SWITCH_BACK_CAMERA_FAILED
                    : DIALOG_SWITCH_FRONT_CAMERA_FAILED);
            mQavsdkControl.setIsInSwitchCamera(false);
        }


    }

    /**
     * The isAnchor parameter shadows the field and says whether the target is the host. Success
     * posts REFRESH_PRAISE; errors are ignored.
     */
    private void onSendPraise(String identifier, boolean isAnchor) {
        presenter.praise(identifier, mSelfUserInfo.getUser_id(), isAnchor, chatId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mHandler.sendEmptyMessage(REFRESH_PRAISE);
            }
        });
    }

    private void onMemberEnter() {
        // Bumps the application's enter counter, then announces entry. The welcome line is sent as
        // ordinary chat only after the announcement succeeds.
        mQavsdkApplication.enterPlusPlus();
        String msg = "轻轻地“" + mSelfUserInfo.getUserNickName() + "”来了";
        presenter.enterRoom(mSelfUserInfo.getUser_id(), mSelfUserInfo.getUserNickName(), mSelfUserInfo.getHeadImagePath(), mSelfUserInfo.getUserName(), msg, chatId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                toShow("加入房间失败" + i + s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                sendText(msg);
            }
        });
    }

    //没有回调
    private void sendVCInvitation(String inviteIdentifier) {
        // Used by clickPK with the host's stream, and by ACTION_INVITE_MEMBER_VIDEOCHAT with an
        // identifier taken from the broadcast.
        mQavsdkApplication.enterPlusPlus();
        presenter.invitedA(inviteIdentifier, mSelfUserInfo.getUser_id(), mSelfUserInfo.getUserName(), mSelfUserInfo.getUserNickName(), mSelfUserInfo.getHeadImagePath());
    }


    //取消挑战邀请
    private void sendCancleInvitation() {
        //递减
        mQavsdkApplication.exitPlusPlus();
        // Cancels the pending challenge to the host and returns the user to status C.
        presenter.cancleInvitedA(mHostStream, mSelfUserInfo.getUser_id());
        setUserStatus(USER_STATUS_C);

    }

    private void sendCloseVideoMsg(String closeStream, String identifier) {
        mQavsdkApplication.enterPlusPlus();
        // closeStream is the stream leaving the PK: the host's own stream when the host quits, or
        // the challenger's user name when the challenger quits.
        presenter.quitPk(mHostId, mPkId, closeStream, identifier, chatId);

    }

    //====== 关闭房间消息相关 ======
    private void onMemberExit() {
        // Success and failure both continue to MEMBER_EXIT_COMPLETE, so leaving never stalls on IM
        // errors. The chain continues through sendCloseMsg and CLOSE_VIDEO to onCloseVideo. The
        // member list is cleared at once.
        mQavsdkApplication.exitPlusPlus();
        loadingDialog.showDialog("正在退出……");
        presenter.liveRoom(mSelfUserInfo.getUser_id(), chatId, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                mHandler.sendEmptyMessage(MEMBER_EXIT_COMPLETE);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                mHandler.sendEmptyMessage(MEMBER_EXIT_COMPLETE);
            }
        });
        mFXMemberList.clear();
    }

    private void sendCloseMsg() {
        // Refreshes the strip with the cleared list and posts the farewell line from a worker
        // thread. Either outcome posts CLOSE_VIDEO so the room still closes.
        final String msg = "轻轻地“" + mSelfUserInfo.getUserNickName() + "”离开了";
        updateMemberList();
        new Thread(new Runnable() {
            public void run() {
                presenter.postComment(mSelfUserInfo.getUser_id(), mSelfUserInfo.getUserNickName(), msg, chatId, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {
                        mHandler.sendEmptyMessage(CLOSE_VIDEO);
                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {
                        mHandler.sendEmptyMessage(CLOSE_VIDEO);
                    }
                });
            }
        }).start();

    }

    //====== 关闭房间消息相关 ======

    //获取房间成员信息
    private void getMemberInfo() {
        // Loads the room from the server. It sets both praise tallies (0 when missing), rebuilds
        // mFXMemberList, and picks out the host (type "2") and the current challenger (type "3").
        // Finding a challenger requests that video and marks isPK.
        requestData("/User/Get_room_user_info", mAppClient.getRoomUserInfo(chatId, mSelfUserInfo.getUser_id()), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                Log.i("lcs", "lcsmemeberlist:" + msg);

                if (jData == null) {
                    toShow(msg);
                    return;
                }

                if (success) {
                    RoomMemberInfo info = JsonUtil.deserialize(jData, RoomMemberInfo.class);
                    List<FXMemberInfo> fxdata = info.getData();

                    if (StringUtils.isNullOrEmpty(info.getLive_user_praise_num_anchor())) {
                        praiseNumForA = 0;
                    } else {
                        praiseNumForA = Integer.parseInt(info.getLive_user_praise_num_anchor());
                    }

                    if (StringUtils.isNullOrEmpty(info.getLive_user_praise_num_pk())) {
                        praiseNumForB = 0;
                    } else {
                        praiseNumForB = Integer.parseInt(info.getLive_user_praise_num_pk());
                    }

                    mFXMemberList.clear();
                    for (FXMemberInfo memberInfo : fxdata) {
                        if (memberInfo.getUser_type().equals("2")) {
                            hostFXMember = new FXMemberInfo();
                            hostFXMember.setUser_name(memberInfo.getUser_name());
                            hostFXMember.setUser_avatar(memberInfo.getUser_avatar());
                            hostFXMember.setUser_type(memberInfo.getUser_type());
                            hostFXMember.setUser_id(memberInfo.getUser_id());
                            hostFXMember.setUser_nickname(memberInfo.getUser_nickname());
                            imageLoader.displayImage(memberInfo.getUser_avatar(), headerIv, Global.getMiddleImgOption());

                        }
                        if (memberInfo.getUser_type().equals("3")) {
                            PKMember = new FXMemberInfo();
                            PKMember.setUser_name(memberInfo.getUser_name());
                            PKMember.setUser_avatar(memberInfo.getUser_avatar());
                            PKMember.setUser_type(memberInfo.getUser_type());
                            PKMember.setUser_nickname(memberInfo.getUser_nickname());
                            PKMember.setUser_id(memberInfo.getUser_id());
                            mPkStream = memberInfo.getUser_name();
                            mPkId = memberInfo.getUser_id();

                            imageLoader.displayImage(memberInfo.getUser_avatar(), headerIv2, Global.getMiddleImgOption());
                            mHandler.sendEmptyMessage(C_GET_AB_VIDEO);

                            isPK = true;


                        }
                        mFXMemberList.add(memberInfo);

                        // These values are read again for each member. Once isPK is set, the PK
                        // time left and both top-bar tallies come from the server strings.
                        String live_start_time = info.getLive_start_time();
                        String current_time = info.getCurrent_time();
                        String live_pk_end_time = info.getLive_pk_end_time();
                        String live_user_parise_num_anchor = info.getLive_user_praise_num_anchor();
                        String live_user_praise_num_pk = info.getLive_user_praise_num_pk();
                        if (isPK) {
                            if (!TextUtils.isEmpty(live_pk_end_time) && !TextUtils.isEmpty(current_time)) {
                                pktime = Long.parseLong(live_pk_end_time) - Long.parseLong(current_time);
                            }

                            topbarGuestpraisecountTv.setText(live_user_praise_num_pk);
                            topbarHostpraisecountTv.setText(live_user_parise_num_anchor);
                        }

                    }

                    // A shallow copy, so normal-member entries are the same objects as in the full
                    // list.
                    mFXNormalMemberList = (ArrayList<FXMemberInfo>) mFXMemberList.clone();

                    mHandler.sendEmptyMessage(UPDAT_MEMBER);
                    zanCountTv.setText("" + praiseNumForA);


                    if (StringUtils.isNullOrEmpty(info.getCurrent_time()) || StringUtils.isNullOrEmpty(info.getLive_start_time())) {
                        second = 0;
                    } else {
                        second = Long.parseLong(info.getCurrent_time()) - Long.parseLong(info.getLive_start_time());
                    }

                    Log.i("lcs", "second:" + second);

                } else {
                    toShow(jData != null ? jData.get("msg").getAsString() : msg);
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void startProgressBar() {
        progressBar_pk.setVisibility(View.VISIBLE);
        WindowManager wm = getWindowManager();

        // The countdown lasts 1,200,000 ms (20 minutes) with a tick every 1000 ms. A previous
        // countdown is replaced, not cancelled, here.
        width = wm.getDefaultDisplay().getWidth();
        myCount = new MyCount(1200000, 1000);
        myCount.start();


    }


    boolean isShow;


    MyCount myCount;
    int tv_width;
    int width;

    /**
     * PK countdown. Each tick writes the seconds remaining into the progress bar and the top-bar
     * text. The finish hides the text.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            topbarPkcountdownTv.setVisibility(View.GONE);
            isShow = false;

        }

        @Override
        public void onTick(long l) {
            // The cast applies to l before the division, which is safe within 20 minutes. Example:
            // l = 1,199,000 gives 1199, shown as 19:59.
            int time = (int) l / 1000;
            progressBar_pk.setProgress(time);

            topbarPkcountdownTv.setText("剩余" + updateWallTime(time) + "秒");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // The camera-failure case returns no dialog. Instead it shows a tips dialog and
            // schedules UNUSUAL_FINISH in 5 s.
            case DIALOG_INIT:
                dialog = mDialogInit = Util.newProgressDialog(this, R.string.interface_initialization);
                break;
            case DIALOG_AT_ON_CAMERA:
                dialog = mDialogAtOnCamera = Util.newProgressDialog(this, R.string.at_on_camera);
                break;
            case DIALOG_ON_CAMERA_FAILED:

                String msg = getString(R.string.on_camera_failed) + "\n" + getString(R.string.dialog_tips_open_camera);

                showTipsDialog(getResources().getString(R.string.tip_text), msg, TIPSDIALOG_CAMEAR_FAIL);
                this.mHandler.sendEmptyMessageDelayed(UNUSUAL_FINISH, 5000);
                break;
            case DIALOG_AT_OFF_CAMERA:
                dialog = mDialogAtOffCamera = Util.newProgressDialog(this, R.string.at_off_camera);
                break;
            case DIALOG_OFF_CAMERA_FAILED:
                dialog = Util.newErrorDialog(this, R.string.off_camera_failed);
                break;
            case DIALOG_AT_SWITCH_FRONT_CAMERA:
                dialog = mDialogAtSwitchFrontCamera = Util.newProgressDialog(this, R.string.at_switch_front_camera);
                break;
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
                dialog = Util.newErrorDialog(this, R.string.switch_front_camera_failed);
                break;
            case DIALOG_AT_SWITCH_BACK_CAMERA:
                dialog = mDialogAtSwitchBackCamera = Util.newProgressDialog(this, R.string.at_switch_back_camera);
                break;
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                dialog = Util.newErrorDialog(this, R.string.switch_back_camera_failed);
                break;
            case DIALOG_DESTROY:
                dialog = mDialogAtDestroy = Util.newProgressDialog(this, R.string.at_close_room);
                break;
        }

        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs on every show, so the error code shown is the latest mSwitchCameraErrorCode.
        switch (id) {
            case DIALOG_SWITCH_FRONT_CAMERA_FAILED:
            case DIALOG_SWITCH_BACK_CAMERA_FAILED:
                ((AlertDialog) dialog).setMessage(getString(R.string.error_code_prefix) + mSwitchCameraErrorCode);
                break;
        }
    }

    //聊天消息超过500条时移除最早的消息
    private void removeChatItem() {
        // Keeps the newest 500 entries by removing from the head. Example: 520 entries lose the 20
        // oldest.
        time += 2;
        if (imMsgItems.getCount() > 500) {
            int count = mArrayListChatEntity.size() - 500;
            for (int i = 0; i < count; i++) {
                mArrayListChatEntity.remove(0);
            }
            mChatMsgListAdapter.notifyDataSetChanged();
            imMsgItems.setVisibility(View.VISIBLE);
        }
    }

    private class ChatTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and only posts, so the list is changed on the UI thread.
            mHandler.sendEmptyMessage(REMOVE_CHAT_ITEM_TIMER_TASK);
        }
    }

    class HolderView extends RecyclerView.ViewHolder {
        public CircularImage imageView;

        public HolderView(View itemView) {
            super(itemView);
            imageView = (CircularImage) itemView.findViewById(R.id.memebers_portrait);
        }
    }

    /**
     * Binding and the item count read mFXMemberList. The click handler reads list, which
     * updateMemberList sets to that same object.
     */
    class HeaderViewPagerAdapter extends RecyclerView.Adapter<HolderView> {
        private LayoutInflater mInflater;
        private List<FXMemberInfo> list;


        public HeaderViewPagerAdapter(Context context, ArrayList<FXMemberInfo> list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.liveroom_guestheader_iv, parent, false);

            HolderView holderlView = new HolderView(view);
            return holderlView;
        }

        @Override
        public void onBindViewHolder(HolderView holder, final int position) {

            imageLoader.displayImage(mFXMemberList.get(position).getUser_avatar(), holder.imageView, Global.getMiddleImgOption());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MEMBER", list.get(position));
                    personInfoDialog = ReportBottomDialog.newInstance(bundle);
                    bundle.putString("HOST_USER_ID", mSelfUserInfo.getUser_id());
                    personInfoDialog.show(getSupportFragmentManager(), "dialog");
                }
            });

        }

        @Override
        public int getItemCount() {
            return mFXMemberList.size();
        }

        public void setData(ArrayList<FXMemberInfo> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    //弹出退出PK的提示框
    private void showQuitPKDialog() {
        // The confirm action for this dialog is the TIPSDIALOG_QUITPK branch of showTipsDialog.
        String quitMessage = getResources().getString(R.string.pk_quit_tips2);
        String btLive_tv = getResources().getString(R.string.common_backhome);

        showTipsDialog(btLive_tv, quitMessage, TIPSDIALOG_QUITPK);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // Back first closes any PK waiting dialog and the keyboard. The default handling
                // then runs through super.
                if (pkWaitTipsDialog != null && pkWaitTipsDialog.isVisible()) {
                    pkWaitTipsDialog.dismiss();
                }
                hideMsgIputKeyboard();

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onKeyUp never calls super, so Back never reaches the default finish. The first
                // press closes the input row; later presses ask whether to quit the PK or leave
                // the room.
                hideMsgIputKeyboard();

                if (sendMsgLl.getVisibility() == View.VISIBLE) {
                    sendMsgLl.setVisibility(View.GONE);
                    liveroomBottomRl.setVisibility(View.VISIBLE);
                    return true;
                }

                if (pkWaitTipsDialog != null && pkWaitTipsDialog.isVisible()) {
                    pkWaitTipsDialog.dismiss();
                }
                //点击返回的时候，需要弹出提示，退出房间
                //如果正在PK中，点击返回会退出PK状态

                if (isPK && getUserStatus() != USER_STATUS_C) {

                    showQuitPKDialog();

                } else {
                    String title = getResources().getString(R.string.common_backhome);
                    String content = getResources().getString(R.string.common_quitlive);
                    showTipsDialog(title, content, isAnchor ? TIPSDIALOG_HOST_QUITLIVE : TIPSDIALOG_MEMBER_QUITLIVE);
                }
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    private void submitReportData(String typeID, String object_type, String object_id) {
        // Reports the room object. Success closes the profile dialog and shows the report
        // snackbar; failure shows the server message.
        requestData("/Report/Room/",
                mAppClient.getReportRoomParams(chatId,mSelfUserInfo.getUser_id(),typeID, object_type,object_id),
                "", new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject jData, JsonArray jArray, int code, String msg,
                                        boolean success) {
                        if (success) {
                            showReportSnackBar();
                        } else {
                            toShow(msg);
                        }
                    }
                });

    }

    //我方主动关闭视频连线的时候
    public void closeFriendVC(String id) {
        // Resets the layout, hides the badge if no challengers remain, then closes the PK view.
        resetView(TYPE_NORMALE);
        if (mFXPKMemberList.size() < 1) {
            challengerCountTv.setVisibility(View.GONE);
        }
        closeVideoMemberByHost(id);
    }

    /**
     * 根据成员的id获取成员的实体
     */
    public FXMemberInfo findMemberInfo(ArrayList<FXMemberInfo> list, String id) {
        // Linear search that returns the first member whose user id equals id, or null when none
        // matches.
        Log.d(TAG, "findMemberInfo id" + id);
        for (FXMemberInfo info : list) {
            if (info.getUser_id().equals(id)) {

                return info;
            }
        }
        return null;
    }

    //from have pk list to not have list
    public void removeMemberFromPKList(String identifier) {

        // The member object is taken from the full list and then removed from the pending list.
        // The call does nothing when the id is not in the full list.
        FXMemberInfo upMember = findMemberInfo(mFXMemberList, identifier);
        mFXPKMemberList.remove(upMember);
    }


    private void closeVideoMemberByHost(String identifer) {
        // The host is restored to the main view before the PK stream's view is closed. identifer
        // is used only to drop that user from the pending list.
        int index = mQavsdkControl.getViewIndexByID(mHostStream);

        if (index == 1) {
            switchView();
        }
        mQavsdkControl.closeMemberView(mPkStream, isAnchor);
        removeMemberFromPKList(identifer);
    }


    //关闭摄像头和麦克风
    private void closeCameraAndAudio() {
        //是否开启摄像头，关闭视频传输
        if (mQavsdkControl.getIsEnableCamera()) {
            // The camera is toggled only when it is on, because toggling an off camera would turn
            // it on.
            mQavsdkControl.toggleEnableCamera();
            OpenVideo = false;
        }
        AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();

        avAudioCtrl.enableMic(false);
        OpenVoice = false;
    }

    private void openCameraAndAudio() {
        // Mirrors closeCameraAndAudio: the camera is toggled only when off, and the mic is enabled
        // unconditionally.
        if (!mQavsdkControl.getIsEnableCamera()) {
            mQavsdkControl.toggleEnableCamera();
            OpenVideo = true;
        }

        AVAudioCtrl avAudioCtrl = mQavsdkControl.getAVContext().getAudioCtrl();

        avAudioCtrl.enableMic(true);
        OpenVoice = true;
    }

    public boolean hideMsgIputKeyboard() {
        // Returns false when the window's soft input mode equals STATE_HIDDEN. Otherwise it hides
        // the IME for the focused view with flag 2 (HIDE_NOT_ALWAYS), stores STATE_HIDDEN and
        // swaps the input row back to the bottom bar.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return false;
        }
        if (getCurrentFocus() != null) {
            mInputKeyBoard.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 2);
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            sendMsgLl.setVisibility(View.GONE);
            liveroomBottomRl.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }


    private void locateCameraPreview() {

        // Dismisses the initialisation dialog once the camera surface exists.
        if (mDialogInit != null && mDialogInit.isShowing()) {
            mDialogInit.dismiss();
        }

    }

    public void hostRequestView(String identifier) {
        Log.d(TAG, "request " + identifier);
        AVEndpoint endpoint = null;
        // Asks for the host's video in slot 0. Sending ACTION_VIDEO_SHOW starts the viewer path in
        // mBroadcastReceiver, which draws the host, joins the group and loads members. A missing
        // endpoint means the host is gone, so the user gets a non-cancelable live-ended dialog.
        if (mQavsdkControl != null && mQavsdkControl.getAVContext() != null
                && mQavsdkControl.getAVContext().getRoom() != null) {
            endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(identifier);
        }
        Log.d(TAG, "hostRequestView identifier " + identifier + " endpoint " + endpoint);
        if (endpoint != null) {
            AVView view = new AVView();
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            mRequestViewList[0] = view;
            mRequestIdentifierList[0] = identifier;
            mRequestViewList[0].viewSizeType = 1;
            AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, 1, mRequestViewListCompleteCallback);
            ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_VIDEO_SHOW")
                    .putExtra("identifier", identifier)
                    .putExtra("videoSrcType", view.videoSrcType));
        } else {
            mEditTextInputMsg.setVisibility(View.GONE);
            mButtonSendMsg.setVisibility(View.GONE);
            showTipsDialog(getResources().getString(R.string.common_backhome),
                    getResources().getString(R.string.dialog_close_liveend), TIPSDIALOG_LIVEOVER);
        }
    }

    public void requestMultiView(String identifier) {
        Log.d(TAG, "requestMultiView " + identifier + "  mMemberVideoCount  ");
        // The slot index is the current small-view count. Example: 0 gives slot 0 and a request
        // count of 1. The member video is drawn when ACTION_MEMBER_VIDEO_SHOW comes back.
        int mMemberVideoCount = mQavsdkControl.getSmallVideoView();
        AVEndpoint endpoint = ((AVRoomMulti) mQavsdkControl.getAVContext().getRoom()).getEndpointById(identifier);
        if (endpoint != null) {
            AVView view = new AVView();
            view.videoSrcType = 1;
            view.viewSizeType = 1;
            mRequestViewList[mMemberVideoCount] = view;
            mRequestIdentifierList[mMemberVideoCount] = identifier;
            if (++mMemberVideoCount > MAX_REQUEST_VIEW_COUNT) {
                Toast.makeText(this, "requestCount cannot pass  4", Toast.LENGTH_LONG);
            } else {
                mQavsdkControl.setRequestCount(mMemberVideoCount);
                Log.d(TAG, "requestMultiView identifier " + identifier + " mMemberVideoCount " + mMemberVideoCount);
                AVEndpoint.requestViewList(mRequestIdentifierList, mRequestViewList, mMemberVideoCount,
                        mRequestViewListCompleteCallback);
                ctx.sendBroadcast(new Intent("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW")
                        .putExtra("identifier", identifier)
                        .putExtra("videoSrcType", view.videoSrcType));
            }
        } else {
            mEditTextInputMsg.setVisibility(View.GONE);
            mButtonSendMsg.setVisibility(View.GONE);
            showTipsDialog(getResources().getString(R.string.common_backhome),
                    getResources().getString(R.string.dialog_close_liveend), TIPSDIALOG_LIVEOVER);
        }
    }

    private AVEndpoint.RequestViewListCompleteCallback mRequestViewListCompleteCallback = new AVEndpoint.RequestViewListCompleteCallback() {
        @Override
        protected void OnComplete(String[] identifierList, int count, int result) {
            // The completion result is only logged; drawing waits for the broadcasts.
            Log.d(TAG, "RequestViewListCompleteCallback.OnComplete");
        }
    };

    /**
     * 网络变化广播接收者
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity change passes the current network type to the SDK.
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);


            Log.e(TAG, "WL_DEBUG netinfo mobile = " + (mobNetInfo != null && mobNetInfo.isConnected()) + ", wifi = " + wifiNetInfo.isConnected());
            int netType = Util.getNetWorkType(ctx);
            Log.e(TAG, "WL_DEBUG connectionReceiver getNetWorkType = " + netType);
            mQavsdkControl.setNetType(netType);
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive action = " + action);

            // The surface is ready. The wake lock keeps the screen on. The host starts chat and
            // camera, sets the beauty level to 50 (4.5 after getBeautyProgress) and loads room
            // info. A viewer asks for the host view after 1 s. Both start the one-second
            // background counter.
            if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED")) {
                //主播自己的本地渲染
                locateCameraPreview();
                wakeLock.acquire();

                if (isAnchor) {
                    loadingDialog.dismiss();
                    initTIMGroup();
                    mEditTextInputMsg.setClickable(true);
                    mIsSuccess = true;
                    //开启相机
                    openCameraAndAudio();
                    boolean isEnable = mQavsdkControl.getIsEnableCamera();
                    if (mOnOffCameraErrorCode != 0) {
                        showDialog(isEnable ? DIALOG_OFF_CAMERA_FAILED
                                : DIALOG_ON_CAMERA_FAILED);
                        mQavsdkControl.setIsInOnOffCamera(false);
                    }
                    mQavsdkControl.setRequestCount(0);

                    //设置默认美颜50
                    mQavsdkControl.getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(50));

                    mHandler.sendEmptyMessageDelayed(GET_ROOM_INFO, 0);

                } else {
                    //看别人，建立连线
                    mHandler.sendEmptyMessageDelayed(REQUEST_HOST_VIEW, 1000);
                }

                mHeartBackgroundTimer.schedule(mHeartClickTask, 1000, 1000);

            } else if (action.equals("com.tencent.avsdk.ACTION_VIDEO_SHOW")) {
                //直播画面的填充
                loadingDialog.dismiss();

                // Reached after hostRequestView. The host is drawn in view 0, then the group is
                // joined, chat starts and members load.
                String id = intent.getStringExtra("identifier");
                Log.d(TAG, "onReceive ACTION_VIDEO_SHOW  id " + id);
                // 绘制对端视频画面
                mQavsdkControl.setRemoteHasVideo(true, id, 0);


                // 加群操作
                joinGroup();


                initTIMGroup();
                mIsSuccess = true;
                mEditTextInputMsg.setClickable(true);

                getMemberInfo();

                Util.switchWaitingDialog(ctx, mDialogInit, DIALOG_INIT, false);


            } else if (action.equals("com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE")) {
                Log.d(TAG, "onClick ACTION_ENABLE_CAMERA_COMPLETE    status " + mQavsdkControl.getIsEnableCamera());

                // Only the host handles camera toggles. While paused, the local video is not bound
                // to the host stream. A failure shows the dialog matching the requested state.
                if (isAnchor) {
                    mOnOffCameraErrorCode = intent.getIntExtra("av_error_result", 0);
                    boolean isEnable = intent.getBooleanExtra("isEnable", false);
                    if (mOnOffCameraErrorCode == 0) {
                        // 成功
                        //退后台要关闭摄像头
                        if (!mIsPaused) {
                            Log.d(TAG, "ACTION_ENABLE_CAMERA_COMPLETE mHostStream " + mHostStream);

                            mQavsdkControl.setSelfId(mHostStream);
                            mQavsdkControl.setLocalHasVideo(isEnable, mHostStream);
                        }
                    } else {
                        showDialog(isEnable ? DIALOG_ON_CAMERA_FAILED
                                : DIALOG_OFF_CAMERA_FAILED);
                    }


                    if (!currentCameraIsFront) {

                        Log.d(TAG, " onSwitchCamera!!" + "ACTION_ENABLE_CAMERA_COMPLETE" + " and lastTime is backCamera :  " + mQavsdkControl.getIsInOnOffCamera());
                        onSwitchCamera();
                    }
                }
            } else if (action.equals("com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE")) {
                Log.d(TAG, " onSwitchCamera!! " + "ACTION_SWITCH_CAMERA_COMPLETE" + "  " + mQavsdkControl.getIsInOnOffCamera());

                // On success the real facing is read back from the SDK, not taken from the
                // broadcast.
                mSwitchCameraErrorCode = intent.getIntExtra("av_error_result", 0);
                boolean isFront = intent.getBooleanExtra("isFront", false);
                if (mSwitchCameraErrorCode != 0) {

                    showDialog(isFront ? DIALOG_SWITCH_FRONT_CAMERA_FAILED
                            : DIALOG_SWITCH_BACK_CAMERA_FAILED);
                } else {

                    currentCameraIsFront = mQavsdkControl.getIsFrontCamera();
                    Log.d(TAG, "onSwitchCamera  " + currentCameraIsFront);

                }
            } else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_CHANGE")) {
                //成员变化，不做处理

            } else if (action.equals("com.tencent.avsdk.ACTION_INSERT_ROOM_TO_SERVER_COMPLETE")) {
                //成功加入进去了
                Log.w(TAG, "getMemberInfo isHandleMemberRoomSuccess " + mQavsdkApplication.isHandleMemberRoomSuccess() + " now is time ");
                // Room insertion is complete, so member info is loaded through the handler.
                mHandler.sendEmptyMessageDelayed(GET_ROOM_INFO, 0);

            } else if (action.equals("com.tencent.avsdk.ACTION_INVITE_MEMBER_VIDEOCHAT")) {
                String selectIdentier = intent.getStringExtra("identifier");
                sendVCInvitation(selectIdentier);
            } else if (action.equals("com.tencent.avsdk.ACTION_MEMBER_VIDEO_SHOW")) {

                //接受的画面数据
                String id = intent.getStringExtra("identifier");
                // A PK member's frames are drawn into view 1, the small view.
                int index = mQavsdkControl.getSmallVideoView();
                Log.d(TAG, "onReceive ACTION_VIDEO_SHOW  id " + id + " viewindex " + index);
                // 绘制连线成员的视频画面
                mQavsdkControl.setRemoteHasVideo(true, id, 1);

            } else if (action.equals("com.tencent.avsdk.ACTION_SHOW_VIDEO_MEMBER_INFO")) {
                // Member info display swaps the main and small streams.
                switchView();
            } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_MEMBER_VIDEOCHAT")) {

                // Same cleanup as closeFriendVC for a PK video closed from the SDK side.
                String id = intent.getStringExtra("identifier");
                resetView(TYPE_NORMALE);
                if (mFXPKMemberList.size() < 1) {
                    challengerCountTv.setVisibility(View.GONE);
                }
                closeVideoMemberByHost(id);

            } else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
                closeActivity();
            }

        }
    };

    /**
     * 把 0～100 的美颜程度换算为美颜参数
     */
    private float getBeautyProgress(int progress) {
        Log.d("shixu",
                "progress: " + progress);
        // Maps 0 to 100 linearly onto 0 to 9. Example: 50 gives 4.5.
        return (9.0f * progress) / 100.0f;
    }

    /**
     * Set only while paused during a PK; read by mHeartClickTask.
     */
    boolean isBackground = false;

    /**
     * Seconds counted by mHeartClickTask. onPause sets it back to 0.
     */
    private int backgroundTime;

    private void showReportSnackBar() {

        // Closes the profile dialog the report came from, then shows a pink snackbar with white
        // text at the top.
        if (personInfoDialog != null && personInfoDialog.isVisible()) {
            personInfoDialog.dismiss();
        }

        final TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.report_tip), TSnackbar.LENGTH_SHORT);
        snackbar.setActionTextColor(Color.WHITE);
        final View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.pinkle));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
        snackbar.setCallback(new TSnackbar.Callback() {
            @Override
            public void onDismissed(TSnackbar bar, int event) {
                super.onDismissed(bar, event);
                Log.i(TAG, "onDismissed" + event);

            }

            @Override
            public void onShown(TSnackbar bar) {
                super.onShown(bar);
                Log.i(TAG, "onShown");
                // The snackbar is hidden 1.5 s after it appears, via HIDETOPSNACKBAR carrying the
                // snackbar itself.
                Message message = mHandler.obtainMessage();
                message.what = HIDETOPSNACKBAR;
                message.obj = snackbar;
                mHandler.sendMessageDelayed(message, 1500);
            }
        });

    }


    //======= 提示信息 =======
    private void showTipsDialog(String title, String info, final int which) {
        // Enter-room failure and live-over dialogs cannot be cancelled. Each action runs only when
        // the user confirms.
        boolean bCancel = true;
        if (which == TIPSDIALOG_MEMBER_ENTERROOM_FAIL || which == TIPSDIALOG_LIVEOVER) {
            bCancel = false;
        }

        showTipsDialog(title, info, new CallBackInterface() {
            @Override
            public void operation(boolean result) {
                if (result) {
                    switch (which) {
                        case TIPSDIALOG_MEMBER_ENTERROOM_FAIL:
                        case TIPSDIALOG_CAMEAR_FAIL:
                            finish();
                            break;
                        case TIPSDIALOG_LIVEOVER:
                            onCloseVideo();
                            break;
                        case TIPSDIALOG_HOST_QUITLIVE:
                            quitLive();
                            break;
                        case TIPSDIALOG_MEMBER_QUITLIVE:
                            onMemberExit();

                            break;
                        case TIPSDIALOG_QUITPK:
                            // The host closes the PK view and sends the quit with its own stream.
                            // The challenger turns off camera and mic, restores the host view,
                            // clears its local video, sends the quit with its user name and
                            // returns to C. Both then clear the PK flag, progress bar and
                            // countdown.
                            if (isAnchor) {
                                closeFriendVC(mPkId);
                                sendCloseVideoMsg(mHostStream, mHostId);
                            } else {
                                closeCameraAndAudio();
                                resetView(TYPE_NORMALE);
                                String userStream = mSelfUserInfo.getUserName();
                                int index = mQavsdkControl.getViewIndexByID(mHostStream);
                                if (index == 1) {
                                    switchView();
                                }
                                mQavsdkControl.setLocalHasVideo(false, userStream);
                                sendCloseVideoMsg(userStream, mPkId);
                                setUserStatus(USER_STATUS_C);
                            }
                            isPK = false;
                            progressBar_pk.setVisibility(View.GONE);
                            if (myCount != null) {
                                myCount.cancel();
                                myCount = null;
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }, bCancel);
    }
}
