/*
 * Drives the live-room screen for the broadcaster and for viewers, including a PK mode in which a
 * second member streams beside the host. onCreate builds the room-entry helper, the IM presenter
 * and the room controller and starts entering the room. Their callbacks (room entry, incoming IM
 * messages, gifts, praise counts, PK results) come back into this class, which updates the bound
 * views. Room state is shared through the static CurLiveInfo and the QavsdkControl singleton,
 * which onDestroy clears. updateUiForState switches between three layouts, and the chat list, the
 * gift queue and the PK countdown timer are kept as instance state.
 */
package com.dorvatia.hezong.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.dorvatia.hezong.adapter.GuestHeaderAdapter;
import com.dorvatia.hezong.common.ImageOptions;
import com.dorvatia.hezong.common.NetworkTypeUtil;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.event.InvitedCancelEvent;
import com.dorvatia.hezong.callback.ConfirmCallback;
import com.dorvatia.hezong.control.LiveOptionsHandler;
import com.dorvatia.hezong.share.SharePopupWindow;
import com.dorvatia.hezong.share.WeiboShareHelper;
import com.dorvatia.hezong.utils.AnimationHelper;
import com.dorvatia.hezong.utils.JsonUtils;
import com.dorvatia.hezong.utils.KeyboardUtils;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.live.ChatEntity;
import com.dorvatia.hezong.live.ChatMsgListAdapter;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.live.immodel.AddCommentMessage;
import com.dorvatia.hezong.live.immodel.BaseCustomMessage;
import com.dorvatia.hezong.live.immodel.CurLiveInfo;
import com.dorvatia.hezong.live.immodel.EnterRoomMessage;
import com.dorvatia.hezong.live.immodel.GiftMessageComment;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.live.immodel.PKResultModel;
import com.dorvatia.hezong.live.immodel.RobotEnterRoomMessage;
import com.dorvatia.hezong.live.iview.EnterQuiteRoomView;
import com.dorvatia.hezong.live.presenter.EnterLiveHelper;
import com.dorvatia.hezong.live.presenter.LiveIMPresenter;
import com.dorvatia.hezong.model.GiftSendModel;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.view.LiveRoomCallback;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.widget.GiftFrameLayout;
import com.dorvatia.hezong.widget.MoreLiveOptionsPopUpWindow;
import com.dorvatia.hezong.widget.PKAnimation;
import com.dorvatia.hezong.widget.PKCountDownAnimation;
import com.dorvatia.hezong.widget.QuitLivePopUpWindow;
import com.dorvatia.hezong.widget.dialogs.ChallengerListDialogNew;
import com.dorvatia.hezong.widget.dialogs.InvitedDialog;
import com.dorvatia.hezong.widget.dialogs.LiveFinishDialog;
import com.dorvatia.hezong.widget.dialogs.NewGiftShopDialog;
import com.dorvatia.hezong.widget.dialogs.PkResultDialog;
import com.dorvatia.hezong.widget.dialogs.ReportBottomDialog;
import com.dorvatia.hezong.widget.periscopelayout.HeartLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播间Activity.
 */
public class NewLiveActivity
		extends BaseActivity
		implements EnterQuiteRoomView, LiveRoomCallback, IWeiboHandler.Response
{
	
	private static final String TAG = NewLiveActivity.class.getSimpleName();
	@Bind(R.id.countdown) PKCountDownAnimation countDown;
	@Bind(R.id.guest_header_pic) RecyclerView guestHeaderPic;
	@Bind(R.id.progressbar_pk) ProgressBar progressbarPk;
	@Bind(R.id.topbar_hostpraisecount_tv) TextView topbarHostpraisecountTv;
	@Bind(R.id.id_pk_heart_icon) ImageView idPkHeartIcon;
	@Bind(R.id.topbar_guestpraisecount_tv) TextView topbarGuestpraisecountTv;
	@Bind(R.id.topbar_pkcountdown_tv) TextView topbarPkcountdownTv;
	@Bind(R.id.liveroom_top_pkinfo_rl) RelativeLayout liveroomTopPkinfoRl;
	@Bind(R.id.ll_topbar) LinearLayout llTopbar;
	@Bind(R.id.pk_animator) PKAnimation pkAnimator;
	@Bind(R.id.close_iv_smallmask1) ImageView closeIvSmallmask1;
	@Bind(R.id.giftlayout1) GiftFrameLayout giftlayout1;
	@Bind(R.id.giftlayout2) GiftFrameLayout giftlayout2;
	@Bind(R.id.im_msg_items) ListView imMsgItems;
	@Bind(R.id.content_rl) RelativeLayout contentRl;
	@Bind(R.id.id_livingroom_bottom) RelativeLayout liveroomBottomRl;
	@Bind(R.id.liveroom_comment_et) EditText liveroomCommentEt;
	@Bind(R.id.liveroom_sendcomment_btn) Button liveroomSendcommentBtn;
	@Bind(R.id.liveroom_sendmsg_ll) LinearLayout liveroomSendmsgLl;
	@Bind(R.id.liveroom_bottom_comment) ImageView liveroomBottomComment;
	@Bind(R.id.liveroom_bottom_home) ImageView liveroomBottomHome;
	@Bind(R.id.liveroom_bottom_pk) ImageView liveroomBottomPk;
	@Bind(R.id.liveroom_bottom_challengercount_tv) TextView liveroomBottomChallengercountTv;
	@Bind(R.id.liveroom_bottom_pk_fl) FrameLayout liveroomBottomPkFl;
	@Bind(R.id.liveroom_bottom_gift) ImageView liveroomBottomGift;
	@Bind(R.id.liveroom_bottom_share) ImageView liveroomBottomShare;
	@Bind(R.id.liveroom_bottom_freshlight) ImageView liveroomBottomFreshlight;
	@Bind(R.id.liveroom_bottom_switch) ImageView liveroomBottomSwitch;
	@Bind(R.id.liveroom_bottom_praise) ImageView liveroomBottomPraise;
	@Bind(R.id.bottom_bar_function_rl) LinearLayout bottomBarFunctionRl;
	@Bind(R.id.close_pkresult_iv) ImageView closePkresultIv;
	@Bind(R.id.close_timeover_iv) ImageView closeTimeoverIv;
	@Bind(R.id.timeover_ll) RelativeLayout timeoverLl;
	@Bind(R.id.default_bg) ImageView defaultBg;
	@Bind(R.id.pk_ready_countdown) TextView pkreadyCountdown_tv;
	@Bind(R.id.liveroom_bottom_more) ImageView liveroombottommore;
	@Bind(R.id.ll_starcoin) LinearLayout ll_starcoin;
	@Bind(R.id.tv_starcoin_num) TextView tv_starcoin_num;
	@Bind(R.id.tv_interested) TextView tv_interested;
	@Bind(R.id.loading_anim_iv) ImageView loading_iv;
	@Bind(R.id.id_pk) TextView idPk;
	
	@Bind(R.id.praiselayout1) HeartLayout praiselayout1;
	@Bind(R.id.header_iv2) CircularImage headerIv2;
	@Bind(R.id.id_pk_header_ll) LinearLayout idPkHeaderLl;
	@Bind(R.id.guest_count_tv) TextView guestCountTv;
	@Bind(R.id.header_iv) CircularImage headerIv;
	private GuestHeaderAdapter guestAdapter;
	private LiveIMPresenter      imPresenter;
	private ChatMsgListAdapter   chatAdapter;
	private EnterLiveHelper      enterLiveHelper;
	/**
	 * Created on the host path of showVideoView and cancelled and nulled in onDestroy.
	 */
	private Timer                heartbeatTimer;
	private HostPollTask         hostPollTask;
	private InputMethodManager   inputMethodManager;
	/**
	 * Backing list of chatAdapter. onReceiveMessage appends to it and trims it, and each change
	 * must be followed by notifyDataSetChanged for the list view to match.
	 */
	ArrayList<BaseCustomMessage> messageList;
	LiveOptionsHandler         roomController;
	MoreLiveOptionsPopUpWindow moreOptionsWindow;
	/**
	 * Snapshot of UserInfo.isCreater() taken in onCreate. Several PK checks elsewhere compare user
	 * ids against CurLiveInfo instead of using this flag.
	 */
	boolean isHost = false;
	private String   hostId;
	/**
	 * Set by the chat list's scroll listener when the user comes to rest on the first row. The
	 * next incoming message then scrolls to row 0 instead of the last row, and onReceiveMessage
	 * clears the flag afterwards.
	 */
	boolean          scrollToTop                      = false;
	private boolean  autoScrollEnabled                = true;
	/**
	 * Gifts waiting for a free GiftFrameLayout. Additions and removals are synchronized on the
	 * list itself, because a trimming thread started in onGiftReceived also removes entries.
	 */
	List<GiftSendModel> pendingGifts                      = new ArrayList<>();
	/**
	 * The single running PK countdown. startPkCountdown and updateUiForState(0) cancel it before
	 * replacing or dropping it, so two timers never tick the same views.
	 */
	private PkCountDownTimer pkCountDownTimer;
	private int      pkRoundCount                     = 3;
	/**
	 * Set by onPkReady; until then pk() only shows a toast instead of sending a viewer's
	 * challenge.
	 */
	private boolean  isReadyForPk                     = false;
	/**
	 * Read by updateUiForState(2): true hides the top bar, bottom bar, comment icon and chat list,
	 * and false shows them again.
	 */
	private boolean  isLiveEnded                      = false;
	/**
	 * Lets roomController.onRemoteVideoShown fire only for the first remote stream shown in this
	 * activity.
	 */
	private boolean  isVideoShowing                   = false;
	private SharePopupWindow sharePopupWindow         = null;
	
	
	public SsoHandler ssoHandler;
	private IWeiboShareAPI shareApi;
	
	public com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		// requestWindowFeature has to run before any content view is set, so it comes ahead of
		// super.onCreate together with the keep-screen-on flag.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		                     WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// hostId is read once here; the chat adapter and updatePraiseCount compare against this
		// copy, not a fresh CurLiveInfo value.
		hostId = CurLiveInfo.getHostID();
		isHost = UserInfo.getInstance().isCreater();
		enterLiveHelper = new EnterLiveHelper(this, this);
		imPresenter = new LiveIMPresenter(this, this);
		// Room entry starts before the layout work in super.onCreate. Its outcome arrives later
		// through enterRoomComplete, which calls roomController.init() a second time.
		enterLiveHelper.startEnterRoom();
		roomController = new LiveOptionsHandler(this, this);
		roomController.init();
		moreOptionsWindow = new MoreLiveOptionsPopUpWindow(this, roomController);
		sharePopupWindow = new SharePopupWindow(this);
		super.onCreate(savedInstanceState);
		//注册摄像头开关广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.avsdk.ACTION_SURFACE_CREATED");
		filter.addAction("com.tencent.avsdk.ACTION_CAMERA_OPEN_IN_LIVE");
		// Both receivers registered here are unregistered in onDestroy; registering them again
		// without unregistering would deliver each broadcast twice.
		registerReceiver(cameraReceiver, filter);
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, netFilter);
		// Registers for InvitedCancelEvent, handled in onEventMainThread; onDestroy unregisters.
		EventBus.getDefault().register(this);
		
	}
	
	private BroadcastReceiver networkReceiver = new BroadcastReceiver()
	{
		@Override public final void onReceive(Context context, Intent intent)
		{
			
			// On each connectivity broadcast, logs whether mobile and Wi-Fi are connected and
			// passes the current type from NetworkTypeUtil to the AV control. The logged values
			// play no part in what is passed on.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
			CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo  = connectivityManager.getNetworkInfo(
			ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(
			ConnectivityManager.TYPE_WIFI);
			Log.d(TAG, "WL_DEBUG netinfo" + " mobile = " + (mobNetInfo != null && mobNetInfo.isConnected())
			           + ", wifi = " + (wifiNetInfo != null && wifiNetInfo.isConnected()));
			int netType = NetworkTypeUtil.getNetType(mContext);
			QavsdkControl.getInstance().setNetType(netType);
		}
	};
	
	private BroadcastReceiver cameraReceiver = new BroadcastReceiver()
	{
		@Override public final void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// SURFACE_CREATED opens the camera only for the room creator. CAMERA_OPEN_IN_LIVE
			// carries the list of user names whose video streams are open.
			if (action.equals("com.tencent.avsdk.ACTION_SURFACE_CREATED"))
			{
				//初始化房间、打开摄像头
				if (UserInfo.getInstance().isCreater())
				{
					roomController.openCamera();
				}
			} else if (action.equals("com.tencent.avsdk.ACTION_CAMERA_OPEN_IN_LIVE"))
			{
				ArrayList<String> openCameraIds = intent.getStringArrayListExtra(
				"user_video_stream");
				for (String id : openCameraIds)
				{
					// If this account's own user name is in the list, this device is publishing.
					// It shows its own video through the host branch of showVideoView and returns
					// without requesting any streams.
					if (id.equals(UserInfo.getInstance().getUser_name()))
					{
						showVideoView(true, id);
						return;
					}
				}
				// Otherwise every listed stream is requested and the shared request count grows by
				// the list size; for example, 2 pending requests plus 3 ids gives 5.
				int                   oldRequestCount = CurLiveInfo.getCurrentRequestCount();
				roomController.requestVideoStreams(openCameraIds);
				CurLiveInfo.setCurrentRequestCount(oldRequestCount + openCameraIds.size());
			}
		}
	};
	
	@Override public void onResume()
	{
		super.onResume();
		// onResume and onPause forward to QavsdkControl so the AV layer pauses and resumes with
		// the activity.
		QavsdkControl.getInstance().onResume();
	}
	
	@Override protected void onPause()
	{
		super.onPause();
		QavsdkControl.getInstance().onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Teardown stops timers, receivers and EventBus first, then destroys the controller and
		// helper. It then clears CurLiveInfo's static member lists and temporary values and the AV
		// control's video members, so the next room starts from empty shared state.
		if (heartbeatTimer != null)
		{
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (cameraReceiver != null)
		{
			unregisterReceiver(cameraReceiver);
		}
		if (networkReceiver != null)
		{
			unregisterReceiver(networkReceiver);
		}
		if (pkCountDownTimer != null)
		{
			pkCountDownTimer.cancel();
			pkCountDownTimer = null;
		}
		EventBus.getDefault().unregister(this);
		roomController.onDestroy();
		enterLiveHelper.onDestroy();
		CurLiveInfo.videoMemberList.clear();
		CurLiveInfo.memberList.clear();
		CurLiveInfo.clearTempVarious();
		QavsdkControl.getInstance().clearVideoMembers();
		QavsdkControl.getInstance().onDestroy();
		
		
	}
	
	@Override protected final int getLayoutId()
	{
		return R.layout.activity_liveroom2;
	}
	
	@Override public final void initViews()
	{
		// The loading spinner stays up until hideLoading runs, which also hides the default
		// background. That happens through uiHandler message 0 or when quitting completes.
		showLoading();
		ImageLoader.getInstance().displayImage(CurLiveInfo.getHostAvator(), headerIv, ImageOptions.getOptions());
		// The adapter starts on CurLiveInfo.memberList; refreshMembers, onMemberJoined and
		// onMemberLeft later replace its data through setData.
		guestAdapter = new GuestHeaderAdapter(this, CurLiveInfo.memberList,
		                                      getSupportFragmentManager());
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		guestHeaderPic.setLayoutManager(layoutManager);
		guestHeaderPic.setHasFixedSize(true);
		guestHeaderPic.setAdapter(guestAdapter);
		messageList = new ArrayList<>();
		chatAdapter = new ChatMsgListAdapter(this, messageList, hostId);
		imMsgItems.setAdapter(chatAdapter);
		imMsgItems.setVerticalScrollBarEnabled(true);
		imMsgItems.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override public final void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
					case SCROLL_STATE_IDLE:
						// Only an idle stop on the first row sets scrollToTop; moving away from
						// the top does not clear it, and onReceiveMessage resets it after the next
						// message.
						if (view.getFirstVisiblePosition() == 0 && !scrollToTop)
						{
							scrollToTop = true;
						}
					default:
						break;
				}
			}
			
			@Override
			public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			                           int totalItemCount)
			{
			}
		});
		// Starts in layout state 0. isHost was already set in onCreate before super.onCreate, so
		// the host or viewer buttons are chosen correctly.
		updateUiForState(0);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Bauhaus93.TTF");
		pkreadyCountdown_tv.setTypeface(typeface);
		
		inputMethodManager = ((InputMethodManager) (getSystemService(
	    Context.INPUT_METHOD_SERVICE)));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Returning false means the editor's default action handling still runs after the comment
		// is sent.
		liveroomCommentEt.setOnEditorActionListener((v, actionId, event) -> {
			
			if (actionId == EditorInfo.IME_ACTION_SEND)
			{
				String comment = StringUtils.filterText(liveroomCommentEt.getText().toString());
				sendComment(comment);
			}
			return false;
		});
		liveroomCommentEt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override public final void onTextChanged(CharSequence s, int start, int before,
			                            int count)
			{
				// The send button's background follows whether the field has any text: pink
				// drawable when it does, grey when it is empty.
				if (s.length() > 0) {
					liveroomSendcommentBtn.setBackgroundResource(R.drawable.button_pinkle);
				} else {
					liveroomSendcommentBtn.setBackgroundResource(R.drawable.button_corners_gray);
				}
			}
			
			@Override public final void afterTextChanged(Editable s)
			{
			}
		});
	}
	
	@Override public final void onNoop() {}
	
	
	@Override
	public final void updateUiForState(int state)
	{
		// State 0 hides the second header, the PK info bar and the countdown, shows the star-coin
		// count and the challenge button, and stops any PK timer. State 1 shows the PK bar with
		// the video member's avatar. State 2 hides or restores the room chrome according to
		// isLiveEnded.
		switch (state)
		{
			case 0:
				// Hosts get the more-options button and no gift, share or follow controls; viewers
				// get gift and share instead.
				if (isHost)
				{
					liveroomBottomPk.setBackgroundResource(R.drawable.pk2xnew);
					liveroomBottomGift.setVisibility(View.GONE);
					liveroomBottomShare.setVisibility(View.GONE);
					liveroombottommore.setVisibility(View.VISIBLE);
					tv_interested.setVisibility(View.GONE);
				} else
				{
					liveroomBottomPk.setBackgroundResource(R.drawable.challenge_nor);
					liveroomBottomGift.setVisibility(View.VISIBLE);
					liveroomBottomShare.setVisibility(View.VISIBLE);
					liveroombottommore.setVisibility(View.GONE);
				}
				headerIv2.setVisibility(View.GONE);
				idPk.setVisibility(View.GONE);
				liveroomTopPkinfoRl.setVisibility(View.GONE);
				liveroomBottomPkFl.setVisibility(View.VISIBLE);
				tv_starcoin_num.setText(CurLiveInfo.getGift_star_total());
				ll_starcoin.setVisibility(View.VISIBLE);
				topbarPkcountdownTv.setVisibility(View.GONE);
				// Refreshing the challenger count here also replays the challenger animation
				// whenever any video member is queued.
				updateChallengerCount();
				if (pkCountDownTimer != null)
				{
					pkCountDownTimer.cancel();
					pkCountDownTimer = null;
				}
				progressbarPk.setVisibility(View.GONE);
				break;
			case 1:
				liveroomBottomPkFl.setVisibility(View.GONE);
				// During PK, either participant (the video member or the host, matched by user id)
				// gets more-options, and the remaining viewers get share and gift.
				if (CurLiveInfo.getVideoMemberID().equals(UserInfo.getInstance().getUser_id())
				|| CurLiveInfo.getHostID().equals(UserInfo.getInstance().getUser_id()))
				{
					liveroombottommore.setVisibility(View.VISIBLE);
					liveroomBottomShare.setVisibility(View.GONE);
					liveroomBottomGift.setVisibility(View.GONE);
					
				} else
				{
					liveroombottommore.setVisibility(View.GONE);
					liveroomBottomShare.setVisibility(View.VISIBLE);
					liveroomBottomGift.setVisibility(View.VISIBLE);
				}
				topbarPkcountdownTv.setVisibility(View.VISIBLE);
				ll_starcoin.setVisibility(View.GONE);
				tv_interested.setVisibility(View.GONE);
				idPk.setVisibility(View.VISIBLE);
				headerIv2.setVisibility(View.VISIBLE);
				liveroomTopPkinfoRl.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(CurLiveInfo.getVideoMemberAvator(), headerIv2,
				                                      ImageOptions.getOptions());
				break;
			case 2:
				if (isLiveEnded)
				{
					llTopbar.setVisibility(View.GONE);
					bottomBarFunctionRl.setVisibility(View.GONE);
					liveroomBottomComment.setVisibility(View.GONE);
					imMsgItems.setVisibility(View.GONE);
					
				} else
				{
					llTopbar.setVisibility(View.VISIBLE);
					bottomBarFunctionRl.setVisibility(View.VISIBLE);
					imMsgItems.setVisibility(View.VISIBLE);
					liveroomBottomComment.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
		
	}
	
	
	@Subscribe
	public void onEventMainThread(InvitedCancelEvent event)
	{
		// Type 6 ignores the event's info string, because it only needs the hidden flag.
		final int type       = event.getType();
		String   invitedInfo = type == 6 ? "" : event.getInfo();
		switch (type)
		{
			case 1:
				imPresenter.cancleInvitedA(CurLiveInfo.getHostStream(),
				                           UserInfo.getInstance().getUser_id());
				break;
			case 2:
				roomController.handleInvite("", "", invitedInfo);
				break;
			case 4:
				// Type 4 copies the chosen member into CurLiveInfo's video-member fields before
				// startPK, because startPK reads those same fields back.
				FXMemberInfo memberInfo = LiveOptionsHandler.findMember(
				invitedInfo);
				CurLiveInfo.setVideoMemberID(memberInfo.getUser_id());
				CurLiveInfo.setVideoMemberNickName(memberInfo.getUser_nickname());
				CurLiveInfo.setVideoMemberStream(memberInfo.getUser_name());
				CurLiveInfo.setVideoMemberAvator(memberInfo.getUser_avatar());
				imPresenter.startPK(CurLiveInfo.getChatId(), CurLiveInfo.getHostID(),
				                    CurLiveInfo.getVideoMemberID(),
				                    CurLiveInfo.getVideoMemberStream());
				break;
			case 6:
				isLiveEnded = event.isHidden();
				this.updateUiForState(2);
				break;
			case 7:
				// 双人PK 点赞  用户赞主播
				int useraudio =
				QavsdkControl.getInstance().getViewIndexByID(CurLiveInfo.getHostStream());
				// Type 7 sends praise only from viewers who are neither host nor video member. The
				// host stream's view index picks the target: index 0 praises the host, any other
				// index praises the video member. For example, the host stream at index 1 sends
				// the praise to the video member.
				if (!UserInfo.getInstance().getUser_id().equals(CurLiveInfo.getHostID()) &&
	            !UserInfo.getInstance().getUser_id().equals(CurLiveInfo.getVideoMemberID()))
				{
					String praisedId =
						useraudio == 0 ? CurLiveInfo.getHostID() : CurLiveInfo.getVideoMemberID();
					imPresenter.praise(praisedId, UserInfo.getInstance().getUser_id(), isHost,
	                           CurLiveInfo.getChatId());
					praiselayout1.addHeart();
				}
				break;
			default:
				break;
		}
	}
	
	@Override public void onBackPressed()
	{
		// A plain viewer always exits directly. The host or the current video member exits
		// directly outside PK, but during PK gets the quit dialog, which offers leaving the PK or
		// the room.
		if (!UserInfo.getInstance().getUser_id().equals(CurLiveInfo.getVideoMemberID()) &&
		!isHost)
		{
			roomController.exitRoom(UserInfo.getInstance().getUser_id(),
		                      CurLiveInfo.getChatId(), isHost);
		} else
		{
			if (CurLiveInfo.is_pk())
			{
				showQuitDialog();
			} else
			{
				roomController.exitRoom(UserInfo.getInstance().getUser_id(),
		                          CurLiveInfo.getChatId(), isHost);
			}
		}
	}
	
	@Override
	public void enterRoomComplete(boolean alreadyInRoom, boolean succ)
	{
		// Room info is refreshed and the controller re-initialised before the result is checked.
		// On success the info is refreshed again, and the IM join message is posted only for a
		// first entry, not for alreadyInRoom.
		roomController.updateRoomInfo();
		enterLiveHelper.initAvUILayer(findViewById(R.id.av_video_layer_ui));
		roomController.init();
		if (succ)
		{
			roomController.updateRoomInfo();
			if (!alreadyInRoom)
			{
				imPresenter.enterRoom(UserInfo.getInstance().getUser_id(),
				                      UserInfo.getInstance().getUser_nick_name(),
				                      UserInfo.getInstance().getUser_avatar(),
				                      UserInfo.getInstance().getUser_name(), "我来了",
				                      CurLiveInfo.getChatId());
			}
		}
	}
	
	@Override public void quiteRoomComplete(boolean isHostLeaving, boolean succ)
	{
		hideLoading();
		Log.d(TAG, "quiteRoomComplete,ishost = " + isHostLeaving + ",succ = " + succ);
		// Only a departure with isHostLeaving false finishes here. The activity also stays open
		// while a dialog tagged "finishDialog" (from showLiveFinish) is showing, so the live
		// summary is not dismissed.
		if (!isHostLeaving)
		{
			if (!roomController.isDialogShowing("finishDialog"))
			{
				finish();
			}
		}
	}
	
	@Override
	public void memberQuiteLive(String[] members)
	{
		Log.d(TAG, "memberQuiteLive" + members.length);
	}
	
	
	@Override
	public void memberJoinLive(String[] members)
	{
		Log.d(TAG, "memberJoinLive" + members.length);
		// A viewer posts message 0 after one second; its isHost branch is skipped, so for a viewer
		// it only hides the loading views.
		if (!isHost)
		{
			uiHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}
	
	@Override
	public void alreadyInLive(String[] members)
	{
		Log.d(TAG, "alreadyInLive" + members.length);
		
		// The own user name marks the local preview as having video; every other id is marked as a
		// remote video in slot 1.
		for (String id : members)
		{
			if (id.equals(UserInfo.getInstance().getUser_name()))
			{
				QavsdkControl.getInstance().setSelfId(UserInfo.getInstance().getUser_name());
				QavsdkControl.getInstance().setLocalHasVideo(true,
				                                             UserInfo.getInstance().getUser_name());
			} else
			{
				QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
			}
		}
	}
	
	@Override
	public final void refreshMembers(List<FXMemberInfo> members, String interestedState)
	{
		// A null list leaves the count and adapter as they are; the follow state is still
		// processed.
		if (members != null)
		{
			Log.d(TAG, "refreshMemberView" + members.size());
			guestCountTv.setText("" + members.size());
			guestAdapter.setData(members);
		}
		// Follow state is skipped during PK or when empty. "1", or being the host yourself, hides
		// the follow button and records "1"; any other value shows it and records "0".
		if(!StringUtils.isEmpty(interestedState) && !CurLiveInfo.is_pk())
		{
			if ("1".equals(interestedState) || CurLiveInfo.getHostID()
						.equals(UserInfo.getInstance().getUser_id()))
			{
				tv_interested.setVisibility(View.GONE);
				CurLiveInfo.follow_Status = "1";
			} else
			{
				tv_interested.setVisibility(View.VISIBLE);
				CurLiveInfo.follow_Status = "0";
			}
		}
	}
	
	
	@Override
	public final void showVideoView(boolean isHost, String userID)
	{
		Log.d(TAG, "showVideoView host :" + UserInfo.getInstance().getUser_name());
		// The isHost parameter shadows the field. The host branch shows local video and starts the
		// daemon heartbeat timer, first run after 1 s and then every 3 s until onDestroy cancels
		// it.
		if (isHost)
		{
			QavsdkControl.getInstance().setSelfId(UserInfo.getInstance().getUser_name());
			QavsdkControl.getInstance().setLocalHasVideo(true,
					UserInfo.getInstance().getUser_name());
			isVideoShowing = true;
			heartbeatTimer = new Timer(true);
			hostPollTask = new HostPollTask();
			heartbeatTimer.schedule(hostPollTask, 1000, 3000);
			// If the AV control is no longer in its room-entry phase, message 0 is scheduled after
			// one second. For the host, it hides loading, notifies the live start and loads
			// members.
			if (!QavsdkControl.getInstance().getIsInEnterRoom())
			{
				uiHandler.sendEmptyMessageDelayed(0, 1000);
			}
		} else
		{
			QavsdkControl.getInstance().setRemoteHasVideo(true,
						userID, 1);
			if (!isVideoShowing)
			{
				roomController.onRemoteVideoShown();
				isVideoShowing = true;
			}
		}
	}
	
	private final class HostPollTask extends TimerTask
	{
		
		
		@Override public final void run()
		{
			CurLiveInfo.getHostID();
		}
	}
	
	Handler uiHandler = new Handler()
	{
		@Override
		public final void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// What 0 drives the post-video setup. What 1 hides a report snackbar passed in obj
			// (SNACK_BAR_DELAY_WHAT). What 2 starts the PK countdown with arg1 seconds.
			switch (msg.what)
			{
				case 0:
					hideLoading();
					if (isHost)
					{
						roomController.notifyLiveStarted();
						roomController.loadMembers();
					}
					break;
				case 1:
					TSnackbar snackbar = (TSnackbar) msg.obj;
					snackbar.getView().setVisibility(View.GONE);
					break;
				case 2:
					startPkCountdown(msg.arg1);
				default:
					break;
			}
		}
	};
	
	@Override
	public final void showLoading()
	{
		AnimationHelper.startLoading(loading_iv);
	}
	
	@Override
	public final void hideLoading()
	{
		loading_iv.setVisibility(View.GONE);
		defaultBg.setVisibility(View.GONE);
	}
	
	@Override
	public final void showMessage(String message)
	{
		showToast(message);
	}
	
	@Override
	public final void showReportSnackbar()
	{
		final TSnackbar
		reportSnackbar = TSnackbar.a(findViewById(android.R.id.content),
	                                   getResources().getString(R.string.report_tip));
		// The snackbar is restyled after creation: pink background and white centred text on its
		// snackbar_text view.
		reportSnackbar.a();
		View snackView = reportSnackbar.getView();
		snackView.setBackgroundColor(getResources().getColor(R.color.pinkle));
		TextView textView = (TextView) snackView
				.findViewById(R.id.snackbar_text);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		reportSnackbar.show();
		reportSnackbar.setCallback(new TSnackbar.Callback()
		{
			
			@Override
			public final void onDismissed(TSnackbar snackbar, int event)
			{
				super.onDismissed(snackbar, event);
			}
			
			@Override
			public final void onShown(TSnackbar snackbar)
			{
				super.onShown(snackbar);
				// Once shown, a what-1 message carrying this snackbar is posted after 1500 ms, and
				// the handler then hides the snackbar's view.
				Message msg = uiHandler.obtainMessage();
				msg.what = SNACK_BAR_DELAY_WHAT;
				msg.obj = reportSnackbar;
				uiHandler.sendMessageDelayed(msg, 1500);
			}
		});
		
	}
	
	@Override
	public final void showPraiseAnimation()
	{
		praiselayout1.addHeart();
	}
	
	private void showReportDialog(String targetID)
	{
		// No dialog opens when the id is not in the member list.
		FXMemberInfo info = LiveOptionsHandler.findMember(targetID);
		if (info != null)
		{
			Bundle b = new Bundle();
			b.putSerializable("MEMBER", info);
			ReportBottomDialog.newInstance(b)
			               .show(getSupportFragmentManager(), "dialog");
		}
	}
	
	public final void showPkConfirm(final int type, String title, String msg)
	{
		showConfirmDialog(title, msg, new ConfirmCallback()
		{
			@Override
			public final void onConfirm(boolean confirmed)
			{
				// Only a confirmed answer acts. Type 517 calls quitPk and type 518 calls
				// liveRoomInPK with code 1009, both with the current PK host, video member and
				// chat id; any other type does nothing.
				if (confirmed)
				{
					switch (type)
					{
						case 517:
							imPresenter.quitPk(CurLiveInfo.getHostID(),
							                   CurLiveInfo.getVideoMemberID(),
							                   CurLiveInfo.getVideoMemberStream(),
							                   UserInfo.getInstance().getUser_id(),
							                   CurLiveInfo.getChatId());
							break;
						case 518:
							imPresenter.liveRoomInPK(1009,
							                         CurLiveInfo.getHostID(),
							                         CurLiveInfo.getVideoMemberID(),
							                         CurLiveInfo.getVideoMemberStream(),
							                         UserInfo.getInstance().getUser_id(),
							                         CurLiveInfo.getChatId());
						default:
							break;
					}
				}
			}
		});
	}
	
	@Override
	public final void quitLiveRoom()
	{
		enterLiveHelper.quiteLive();
	}
	
	@Override
	public final void updateChallengerCount()
	{
		Log.d(TAG, "CurLiveInfo videoMember size = " + CurLiveInfo.getVideoMemberSize());
		// With at least one queued video member, shows the count and plays the challenger
		// animation for the last member in videoMemberList, then shakes the challenge button. For
		// example, 3 members binds index 2 with count 3.
		if (CurLiveInfo.getVideoMemberSize() > 0)
		{
			liveroomBottomChallengercountTv.setVisibility(View.VISIBLE);
			liveroomBottomChallengercountTv
				.setText("" + CurLiveInfo.getVideoMemberSize());
			FXMemberInfo memberInfo =
				CurLiveInfo.videoMemberList.get(CurLiveInfo.getVideoMemberSize() - 1);
			pkAnimator.bindMember(memberInfo, CurLiveInfo.getVideoMemberSize());
			pkAnimator.playAnimation();
			jump(liveroomBottomPkFl);
		} else
		{
			liveroomBottomChallengercountTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Must match case 1 of uiHandler, which hides the snackbar.
	 */
	private static final int    SNACK_BAR_DELAY_WHAT = 1;
	
	@Override
	public final void onMemberJoined(EnterRoomMessage msg, boolean alreadyJoined)
	{
		// Adapter and count are refreshed for every join message. Only a join that was not already
		// known makes the host confirm the member's entry through the IM presenter.
		guestAdapter.setData(CurLiveInfo.memberList);
		guestCountTv.setText("" + CurLiveInfo.getMembers());
		if (!alreadyJoined)
		{
			Log.d(TAG, "memberJoin " + msg.getcUserName());
			if (isHost)
			{
				imPresenter.comfirCenterRoom(msg.getcID(), msg.getcUserName());
			}
		}
	}
	
	@Override
	public final void onMemberLeft(String userID)
	{
		guestCountTv.setText("" + CurLiveInfo.getMembers());
		guestAdapter.setData(CurLiveInfo.memberList);
		// Besides updating the list and count, closes the leaving user's video view in the AV
		// control.
		QavsdkControl.getInstance().closeMemberView(userID);
	}
	
	@Override public final void pauseCountDown()
	{
		// The countdown view only shows its warning here; resumeCountDown restarts it.
		countDown.showWarning();
	}
	@Override public final void resumeCountDown() { countDown.start(); }
	
	@Override public final void updatePraiseCount(String userID, String hostTotalStar, String userStar, String hostStar)
	{
		// During PK, an empty userID carries full totals: userStar goes on the host label and
		// hostStar on the guest label. Otherwise userStar is added to the host label when userID
		// is the host, and to the guest label for anyone else.
		if (CurLiveInfo.is_pk)
		{
			if (StringUtils.isEmpty(userID))
			{
				topbarHostpraisecountTv.setText(userStar);
				topbarGuestpraisecountTv.setText(hostStar);
			} else if (hostId.equals(userID))
			{
				int count = addPraiseCount(topbarHostpraisecountTv, userStar);
				topbarHostpraisecountTv.setText(String.valueOf(count));
			} else
			{
				int count = addPraiseCount(topbarGuestpraisecountTv, userStar);
				topbarGuestpraisecountTv.setText(String.valueOf(count));
			}
		} else
		{
			//处理普通直播间星光币
			String hostBalance = hostTotalStar;
			// Outside PK, a null host total means userStar is an increment added to the star-coin
			// label. A non-null total replaces the label and resets both PK labels to "0".
			if (hostBalance == null)
			{
				int count = addPraiseCount(tv_starcoin_num, userStar);
				tv_starcoin_num.setText(String.valueOf(count));
			} else
			{
				tv_starcoin_num.setText(hostTotalStar);
				topbarGuestpraisecountTv.setText("0");
				topbarHostpraisecountTv.setText("0");
			}
		}
		
	}
	
	/**
	 * Adds the numeric count to the number shown in the label. For example, label "12" plus count
	 * "3" returns 15. An empty count returns 0 without reading the label, and a non-numeric count
	 * or label makes Integer.parseInt throw NumberFormatException.
	 */
	private static int addPraiseCount(TextView tv, String count)
	{
		int addToCount;
		int currentCount = 0;
		if (!TextUtils.isEmpty(count))
		{
			addToCount = Integer.parseInt(count);
			String text = tv.getText().toString();
			if (!StringUtils.isEmpty(text))
			{
				currentCount = Integer.parseInt(text);
			}
		} else
		{
			addToCount = 0;
		}
		return addToCount + currentCount;
	}
	
	@Override
	public final void showPkResult(PKResultModel model)
	{
		PkResultDialog dialog = new PkResultDialog(
		this, model, false, new PkResultDialog.PkResultListener()
		{
			@Override
			public final void onDismiss(boolean confirmed)
			{
				// On confirm, the user exits the room (with host flag false) only when their id
				// equals the current video member; everyone else just closes the dialog.
				if (confirmed)
				{
					if (!isHost || true)
					{
						if (CurLiveInfo.getVideoMemberID().equals(UserInfo.getInstance().getUser_id()))
						{
							roomController.exitRoom(UserInfo.getInstance().getUser_id(),
		                                      CurLiveInfo.getChatId(), false);
						}
					}else
					{
						roomController.exitRoom(UserInfo.getInstance().getUser_id(),
		                                      CurLiveInfo.getChatId(), true);			
					}
				}
				
			}
		});
		dialog.show();
	}
	
	@Override
	public final void showPkResultAndFinish(PKResultModel model, final LiveResultModle
		liveResultModle, final boolean isHost)
	{
		PkResultDialog dialog = new PkResultDialog(
		this, model, isHost, new PkResultDialog.PkResultListener()
		{
			@Override
			public final void onDismiss(boolean confirmed)
			{
				// The isHost parameter, not the field, picks the branch. When true, the finish
				// summary is shown and the live is finished. When false, finishLive runs only if
				// this activity's own user is not the host.
				if (isHost)
				{
					showLiveFinish(liveResultModle);
					roomController.finishLive();
				} else
				{
					if (!NewLiveActivity.this.isHost)
					{
						roomController.finishLive();
					}
				}
			}
		});
		dialog.show();
	}
	
	@Override
	public final void onReceiveMessage(TIMMessage message)
	{
		// The first element is cast to TIMCustomElem, so each message handled here must carry a
		// custom element; any other element type makes the cast throw.
		TIMElem                e              = message.getElement(0);
		ChatEntity entity = new ChatEntity();
		entity.setElem(e);
		entity.setIsSelf(message.isSelf());
		Log.d("MessageAdapter", "showTextMessage  isSelf " + message.isSelf());
		entity.setTime(message.timestamp());
		entity.setType(message.getConversation().getType());
		entity.setSenderName(message.getSender());
		entity.setStatus(message.status());
		TIMCustomElem elem    = (TIMCustomElem) entity.getElem();
		String        content = "";
		try
		{
			// The payload is UTF-8 JSON. Its cmdID field is read through a plain Gson map and
			// picks the message class in addMessageByCmd.
			content = new String(elem.getData(), "utf-8");
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		Log.d("MessageAdapter", "ChatMsgListAdapter senderName " + entity.getSenderName());
		addMessageByCmd(content, (String) new Gson().fromJson(content, Map.class).get("cmdID"));
		int count = messageList.size();
		//根据list中消息个数来滚动ListView显示
		if (count > 1)
		{
			// Jumps to row 0 when the user last rested at the top; otherwise follows the newest
			// message at the bottom.
			if (scrollToTop)
			{
				imMsgItems.setSelection(0);
			} else
			{
				imMsgItems.setSelection(imMsgItems.getCount() - 1);
			}
			imMsgItems.setClickable(false);
			//if the count of messageList larger than 200 ,remove the first 100 item
			// on the UI thread, where the chat adapter reads the list
			if (count > 200)
			{
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						for (int i = 0; i < 100; i++)
						{
							messageList.remove(0);
						}
					}
				});
			}
		}
		chatAdapter.notifyDataSetChanged();
		imMsgItems.setVisibility(View.VISIBLE);
		scrollToTop = false;
	}
	
	
	private void addMessageByCmd(String json, String cmd)
	{
		// Each recognised cmdID is parsed into its own message class and appended. An unrecognised
		// id adds nothing, though the adapter is still notified.
		if ("5001".equals(cmd))
		{
			AddCommentMessage msg =
				JsonUtils.fromJson(json, AddCommentMessage.class);
			messageList.add(msg);
		} else if ("6000".equals(cmd))
		{
			GiftMessageComment msg =
				JsonUtils.fromJson(json, GiftMessageComment.class);
			messageList.add(msg);
		} else if ("4000".equals(cmd))
		{
			EnterRoomMessage msg = JsonUtils.fromJson(json, EnterRoomMessage.class);
			messageList.add(msg);
		} else if ("4100".equals(cmd))
		{
			RobotEnterRoomMessage message =
				JsonUtils.fromJson(json, RobotEnterRoomMessage.class);
			List<RobotEnterRoomMessage.DataBean> datas =
				message.getData();
			List<RobotEnterRoomMessage.DataBean> filteredData =
				new ArrayList<>();
			// Robot entries with an empty message are dropped, and the kept ones are stamped with
			// cmdID "4100" before they join the list.
			for (int i = 0; i < datas.size(); i++)
			{
				RobotEnterRoomMessage.DataBean d = datas.get(i);
				if (!StringUtils.isEmpty(d.getCMessage()))
				{
					d.setCmdID("4100");
					filteredData.add(d);
				}
			}
			messageList.addAll(filteredData);
		}
	}
	
	public void jump(View view)
	{
		// Shakes the view vertically between 0 and 10 px, three cycles over 500 ms, to draw
		// attention to a new challenger.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 10);
		animation.setInterpolator(new CycleInterpolator(3));
		animation.setDuration(500);
		view.startAnimation(animation);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// On ACTION_UP with an EditText focused, a touch outside the field's row hides the
		// keyboard and restores the bottom bar.
		if (ev.getAction() == MotionEvent.ACTION_UP)
		{
			View v = getCurrentFocus();
			if (v != null && (v instanceof EditText))
			{
				//隐藏键盘事件添加
				int[] l = {0, 0};
				v.getLocationInWindow(l);
				int left   = l[0];
				int top    = l[1];
				int bottom = top + v.getHeight();
				// The right edge is left plus screenWidth, so the whole width to the right of the
				// field counts as inside the field.
				int right  = left + screenWidth;
				if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top &&
				ev.getY() < bottom) && hideKeyboard(this, v))
				{
					// Returns false, so this up event is not dispatched further, only when the
					// keyboard was actually hidden; otherwise dispatch continues normally.
					return false;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	private boolean hideKeyboard(Context context, View v)
	{
		// The bottom bar is restored even when the keyboard is already hidden; the return value
		// reports only whether hideSoftInputFromWindow hid it.
		liveroomSendmsgLl.setVisibility(View.GONE);
		liveroomBottomRl.setVisibility(View.VISIBLE);
		
		InputMethodManager imm =
			(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm != null && imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	
	private void showQuitDialog()
	{
		QuitLivePopUpWindow window = new QuitLivePopUpWindow(this);
		window.setListener(new QuitLivePopUpWindow.QuitLiveListener()
		{
			
			@Override
			public final void onQuitRoom()
			{
				// Leaving the room maps to confirm type 518 and leaving only the PK maps to type
				// 517; the popup is anchored to the home button.
				String title = getResources().getString(R.string.quit_pk_room);
				String msg   = getResources().getString(R.string.tip_text);
				showPkConfirm(518, msg, title);
			}
			
			@Override
			public final void onQuitPk()
			{
				String title = getResources().getString(R.string.quit_pk);
				String msg   = getResources().getString(R.string.tip_text);
				showPkConfirm(517, msg, title);
			}
		});
		window.showAt(liveroomBottomHome);
	}
	
	//发送IM文本消息
	private void sendComment(String comment)
	{
		if (comment.length() >= 0)
		{
			hideKeyboard(NewLiveActivity.this, getCurrentFocus());
			// The keyboard is hidden before posting. The field is cleared only in onSuccess, so
			// after a failed post the text stays in place.
			imPresenter.postComment(UserInfo.getInstance().getUser_id(),
			                        UserInfo.getInstance().getUser_nick_name(),
			                        comment, CurLiveInfo.getChatId(),
			                        new TIMValueCallBack()
			{
				@Override
				public final void onSuccess(Object o)
				{
					liveroomCommentEt.setText("");
				}
				
				@Override
				public final void onError(int i, String s)
				{
				}
			});
		}
	}
	
	@Override
	public final void onPkReady()
	{
		isReadyForPk = true;
	}
	
	/**
	 * Binds and plays one gift on the given layout. When its animator set ends, that same layout
	 * takes a queued gift, so each layout keeps draining the queue until it is empty.
	 */
	private void showGiftAnimation(final GiftFrameLayout giftFrameLayout,
	                               final GiftSendModel giftSendModel)
	{
		//播放完毕，从队列中取下个礼物出来播放
		giftFrameLayout.bindGift(giftSendModel);
		// The gift count is passed to the layout, which builds an animator set for that many
		// gifts.
		AnimatorSet animatorSet = giftFrameLayout.playAnimation(giftSendModel.giftCount);
		animatorSet.addListener(new AnimatorListenerAdapter()
		{
			@Override public final void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				synchronized (pendingGifts)
				{
					if (pendingGifts.size() > 0)
					{
						// Takes the newest queued gift (last in, first out) and binds and plays it
						// on the layout that just finished.
						showGiftAnimation(giftFrameLayout, pendingGifts.get(pendingGifts.size() - 1));
						pendingGifts.remove(pendingGifts.size() - 1);
					}
				}
			}
		});
		animatorSet.start();
	}
	
	@Override
	public final void startPkCountdown(int totalSeconds)
	{
		// A negative value hides the progress bar and countdown text and leaves any running timer
		// alone. Otherwise the old timer is replaced. For example, 90 seconds with a total PK time
		// of 300 starts a 90 000 ms timer against a bar maximum of 300.
		if (totalSeconds < 0)
		{
			progressbarPk.setVisibility(View.GONE);
			topbarPkcountdownTv.setVisibility(View.GONE);
		} else
		{
			if (pkCountDownTimer != null)
			{
				pkCountDownTimer.cancel();
				pkCountDownTimer = null;
			}
			progressbarPk.setVisibility(View.VISIBLE);
			progressbarPk.setMax(Integer.parseInt(CurLiveInfo.getPk_total_time()));
			pkCountDownTimer = new PkCountDownTimer(totalSeconds * 1000);
			pkCountDownTimer.start();
		}
	}
	
	@Override
	public final void showLiveFinish(LiveResultModle model)
	{
		// isLiveEnded is set before the state-2 update so the chrome hides. The "finishDialog" tag
		// is what quiteRoomComplete checks before finishing.
		isLiveEnded = true;
		updateUiForState(2);
		Bundle b = new Bundle();
		b.putSerializable("modle", model);
		LiveFinishDialog.newInstance(b)
		             .show(getSupportFragmentManager(), "finishDialog");
	}
	
	@Override
	public final void onGiftReceived(GiftSendModel message)
	{
		// Any running view animation on both layouts is cleared first. Then the first idle layout
		// plays the gift, and only when both are busy is it queued.
		giftlayout1.clearAnimation();
		giftlayout2.clearAnimation();
		if (!giftlayout1.isAnimating())
		{
			showGiftAnimation(giftlayout1, message);
		} else if (!giftlayout2.isAnimating() && giftlayout1.isAnimating())
		{
			showGiftAnimation(giftlayout2, message);
		} else
		{
			synchronized (pendingGifts)
			{
				pendingGifts.add(message);
			}
			// Once more than 29 gifts wait, a background thread removes up to 10 of the oldest
			// under the list lock; for example, 30 queued gifts drop to 20.
			if (pendingGifts.size() > 29)
			{
				new Thread(new Runnable()
				{
					public void run()
					{
						synchronized (pendingGifts)
						{
							Iterator<GiftSendModel> it = pendingGifts.iterator();
							for (int i = 0; it.hasNext() && i < 10; i++)
							{
								it.next();
								it.remove();
							}
						}
					}
				}).start();
			}
		}
	}
	
	@OnClick({R.id.liveroom_bottom_pk_fl, R.id.pk_animator}) void pk()
	{
		// The fast-click guard applies to both views wired here. The host opens the challenger
		// list only when any challengers exist.
		if (KeyboardUtils.isFastClick()) return;
		if (isHost)
		{
			if (CurLiveInfo.getVideoMemberSize() > 0)
			{
				Bundle b = new Bundle();
				b.putInt("CHALLENGER_COUNT", CurLiveInfo.getVideoMemberSize());
				b.putParcelableArrayList("CHALLENGER_LIST", CurLiveInfo.videoMemberList);
				ChallengerListDialogNew.newInstance(b)
				                       .show(getSupportFragmentManager(),
			                                 "challengerListDialogNew");
			}
		} else
		{
			//禁用摄像头
			if (!KeyboardUtils.isCameraAvailable())
			{
				// A viewer needs an available camera and a PK-ready state. The challenge is sent
				// first, then the waiting dialog opens with the viewer's and host's member info.
				showToast(getResources().getString(R.string.camera_forbidden));
			} else if (isReadyForPk)
			{
				imPresenter.invitedA(CurLiveInfo.getHostStream(),
				                     UserInfo.getInstance().getUser_id(),
				                     UserInfo.getInstance().getUser_name(),
				                     UserInfo.getInstance().getUser_nick_name(),
				                     UserInfo.getInstance().getUser_avatar());
				Bundle bundle     = new Bundle();
				FXMemberInfo userMemberInfo = LiveOptionsHandler.findMember(
				UserInfo.getInstance().getUser_id());
				FXMemberInfo hostMemberInfo = LiveOptionsHandler.findMember(
				CurLiveInfo.getHostID());
				bundle.putSerializable("SELFUSERINFO",
				                                 userMemberInfo);
				bundle.putSerializable("HOSTMEMBER",
				                                 hostMemberInfo);
				bundle.putInt("DIALOG_TYPE", 0);
				InvitedDialog.newInstance(bundle)
				             .show(getSupportFragmentManager(), "pkWaitTipsDialog");
			} else
			{
				showToast("还没准备好呦");
			}
		}
	}
	
	@OnClick(R.id.header_iv) void clickHeader()
	{
		// Host avatar and guest avatar open the report sheet for the host id or the video member
		// id respectively.
		showReportDialog(CurLiveInfo.getHostID());
	}
	
	
	@OnClick(R.id.header_iv2) void clickGuestHeader()
	{
		showReportDialog(CurLiveInfo.getVideoMemberID());
	}
	
	@OnClick(R.id.guest_count_tv) void clickGuestCount()
	{
		roomController.loadMembers();
	}
	
	@OnClick(R.id.liveroom_sendcomment_btn)
	void sendMsg()
	{
		String comment = StringUtils.filterText(liveroomCommentEt.getText().toString());
		sendComment(comment);
	}
	
	@OnClick(R.id.liveroom_bottom_comment) void commentEt()
	{
		// Focuses the input, toggles the keyboard and swaps the bottom bar for the send row;
		// hideKeyboard does the reverse.
		liveroomCommentEt.requestFocus();
		InputMethodManager imm =
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		liveroomSendmsgLl.setVisibility(View.VISIBLE);
		liveroomBottomRl.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.liveroom_bottom_switch) void switchCamera()
	{
		roomController.switchCamera();
	}
	
	@OnClick(R.id.liveroom_bottom_freshlight) void freshlight()
	{
		roomController.toggleFlashlight();
	}
	
	@OnClick(R.id.liveroom_bottom_gift) void gift()
	{
		Bundle bundle = new Bundle();
		String id     = CurLiveInfo.getHostID();
		int    index  = QavsdkControl.getInstance().getViewIndexByID(
		CurLiveInfo.getHostStream());
		// The gift goes to the host when the host stream is at view index 0, and otherwise to the
		// current video member.
		if (index != 0)
		{
			id = CurLiveInfo.getVideoMemberID();
		}
		bundle.putString("receive_user_id", id);
		
		NewGiftShopDialog.newInstance(bundle).
		                              show(getSupportFragmentManager(), "GiftShopDialog");
	}
	
	@OnClick(R.id.tv_interested) void getInterestedState()
	{
		roomController.toggleFollow();
	}
	
	@OnClick(R.id.liveroom_bottom_more) void showMoreOptions()
	{
		moreOptionsWindow.showAbove(liveroombottommore);
	}
	
	/*  分享通道*/
	@OnClick(R.id.liveroom_bottom_share) void showShareWindow()
	{
		// Builds fresh Weibo auth info, SSO handler and share API on each tap and gives them to
		// the share popup. onNewIntent and onActivityResult forward to shareApi and ssoHandler
		// only once this has run.
		weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(
				mContext,
	            "YOUR_WEIBO_APP_KEY", "http://sns.whalecloud.com/sina2/callback",
	            "email,direct_messages_read,direct_messages_write,"
	                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
	            + "follow_app_official_microblog," + "invitation_write");
		ssoHandler = new SsoHandler(NewLiveActivity.this, weiboAuthInfo);

		shareApi = WeiboShareSDK.createWeiboAPI(mContext,
	                                                    "YOUR_WEIBO_APP_KEY");
		WeiboShareHelper shareHelper = new WeiboShareHelper(mContext, weiboAuthInfo, ssoHandler, shareApi);
		shareHelper.setChatId(CurLiveInfo.getChatId());
		sharePopupWindow.setShareHelper(shareHelper);
		sharePopupWindow.showAtLocation(findViewById(R.id.liveroom_bottom_share),
		                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@OnClick(R.id.liveroom_bottom_home) void close()
	{
		// During PK, the host or the video member gets the quit choices; everyone else goes
		// through onBackPressed.
		if (CurLiveInfo.is_pk() &&
	        (UserInfo.getInstance().getUser_id().equals(
		                CurLiveInfo.getVideoMemberID()) ||
	          isHost))
		{
			showQuitDialog();
		} else
		{
			onBackPressed();
		}
		
	}
	
	
	/**
	 * 微博客户端回调响应入口
	 *
	 * @param baseReq
	 */
	@Override
	public final void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseReq)
	{
		// Error codes 0, 1 and 2 each show a long toast, with the SDK message appended for 2; any
		// other code shows nothing.
		switch (baseReq.errCode)
		{
			case 0:
				Toast.makeText(this, "成功", Toast.LENGTH_LONG).show();
				break;
			
			case 1:
				Toast.makeText(this, "取消", Toast.LENGTH_LONG).show();
				break;
			
			case 2:
				Toast.makeText(this, "失败" + baseReq.errMsg, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}
	
	
	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Weibo share results come back as a new intent and are routed to this activity's
		// onResponse.
		if (shareApi != null)
		{
			shareApi.handleWeiboResponse(intent, this);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// SSO authorisation results are forwarded only after showShareWindow has created the
		// handler.
		if (ssoHandler != null)
		{
			// SSO 授权回调
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Ticks every 1000 ms. The progress bar's maximum is the total PK seconds, so progress falls
	 * as time runs out, and the text is cleared from view on finish.
	 */
	final class PkCountDownTimer
		extends CountDownTimer
	{
		public int secondsLeft = 0;
		
		public PkCountDownTimer(long millisInFuture)
		{
			super(millisInFuture, 1000);
		}
		
		@Override
		public final void onFinish()
		{
			topbarPkcountdownTv.setVisibility(View.GONE);
		}
		
		@Override
		public final void onTick(long millisUntilFinished)
		{
			// The cast applies before the division, so whole seconds are truncated; for example,
			// 59 500 ms gives 59.
			secondsLeft = (int) millisUntilFinished / 1000;
			progressbarPk.setProgress(secondsLeft);
			topbarPkcountdownTv.setText(StringUtils.formatTime(secondsLeft));
		}
	}
	
}
