/*
 * Shows a user's profile page: a header with avatar, nickname, signature and counts loaded from
 * the server, a title button that edits the profile or follows the user, and a tab strip that
 * swaps four fragments in one container. initView builds the fragments with user_id_intent, so
 * dealLogicBeforeInitView, which reads the "user_id" extra, has to run before it.
 * dealLogicAfterInitView starts the profile request and registers a receiver that repeats it on a
 * refresh broadcast. The request callback fills the header and caches fields that the edit button
 * later forwards. Vertical swipes on the slide area, and callbacks from the video fragment, hide
 * or show the top block.
 */
package com.dorvatia.hezong.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.MyGuanZhuResponse;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.my.fragment.MyInfoFragment;
import com.dorvatia.hezong.my.fragment.MyPicFragment;
import com.dorvatia.hezong.my.fragment.MySkyFragment;
import com.dorvatia.hezong.my.fragment.MyVideoFragment;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class MyActivity extends BaseActivity implements XListView.IXListViewListener,MyVideoFragment.HideViews,View.OnTouchListener{
	/**
	 * Underline markers under the four tabs; each tab case in onClickEvent makes its own marker
	 * visible and the other three gone.
	 */
	private View view_video;
	private View view_pic;
	private View view_sky;
	private View view_info;
	private LinearLayout ll_slide;

	private LinearLayout ll_my_fans;
	private LinearLayout ll_my_guanzhu;
	private LinearLayout ll_my_xingzhi;
	private LinearLayout ll_activity_my_info_fragment;
	private LinearLayout ll_activity_my_video_fragment;
	private LinearLayout ll_activity_my_pic_fragment;
	private LinearLayout ll_activity_my_sky_fragment;
	private LinearLayout ll_activity_my_fragment;
	private LinearLayout ll_activity_my_yeka;
	private RelativeLayout rl_my_middle;
	private LinearLayout search01;
	private LinearLayout search2;
	
	private MyVideoFragment myVideoFragment;
	private MyPicFragment myPicFragment;
	private MyInfoFragment myInfoFragment;
	private MySkyFragment mySkyFragment;

	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;

	private ImageView iv_my_shouhushen;
	private TextView tv_my_nickname;
	private TextView tv_my_guanzhu_num;
	private TextView tv_my_fans_num;
	private TextView tv_my_xingzhi_num;

	/**
	 * Last non-null reply kept by getDataFromServer; the tv_right click reads user_id and
	 * is_follow from it and ignores taps while it is still null.
	 */
	private OtherResponse response;
	private CircularImage iv_my_header;
	private TextView tv_my_qianming;
	
	/**
	 * Id of the profile being shown, taken from the "user_id" extra and passed to the fragments,
	 * the profile request and the follow and fans screens.
	 */
	private String user_id_intent;
	/**
	 * Profile values cached from the last reply with state "1" and forwarded to
	 * ChangeInfoActivity; these defaults stay in effect until such a reply arrives.
	 */
	private String nickname = "";
	private String sex = "1";
	private String qianming = "";
	private String birthday = "";
	private String city = "";

	private String uri;

	private ImageView iv_left;

	private TextView tv_right;

	private TextView tv_title;

	private RelativeLayout my_title;

	private RelativeLayout.LayoutParams layoutParams;
	private int layoutHeight;
	private int layoutwWidth;
	private int searchLayoutTop;
	private String self_user_id_intent;
	private RelativeLayout rl_my_top;
	/**
	 * Y of the ACTION_DOWN in onTouch, compared with endY at ACTION_UP to decide whether the top
	 * block hides or shows.
	 */
	private int startY;

	private int endY;
	private boolean isHide;
	private int viewHeight;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my);

	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// getExtras() must return a bundle here, so callers have to start this screen with at
		// least the "user_id" extra.
		user_id_intent = intent.getExtras().getString("user_id");
	}

	@Override
	public void initView() {
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		// The default avatar shows both while loading and on failure; this config is passed only
		// for the header image, not for the guardian image.
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);

		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_my_shouhushen = (ImageView) findViewById(R.id.iv_my_shouhushen);
		tv_title = (TextView) findViewById(R.id.tv_title);

		iv_my_header = (CircularImage) findViewById(R.id.iv_my_header);
		tv_my_nickname = (TextView) findViewById(R.id.tv_my_nickname);
		tv_my_qianming = (TextView) findViewById(R.id.tv_my_qianming);
		tv_my_fans_num = (TextView) findViewById(R.id.tv_my_fans_num);
		tv_my_guanzhu_num = (TextView) findViewById(R.id.tv_my_guanzhu_num);
		tv_my_xingzhi_num = (TextView) findViewById(R.id.tv_my_xingzhi_num);
		ll_my_fans = (LinearLayout) findViewById(R.id.ll_my_fans);
		ll_my_guanzhu = (LinearLayout) findViewById(R.id.ll_my_guanzhu);
		ll_my_xingzhi = (LinearLayout) findViewById(R.id.ll_my_xingzhi);
		ll_activity_my_fragment = (LinearLayout) findViewById(R.id.ll_activity_my_fragment);
		rl_my_middle = (RelativeLayout) findViewById(R.id.rl_my_middle);
		ll_activity_my_yeka = (LinearLayout) findViewById(R.id.ll_activity_my_yeka);
		search01 = (LinearLayout) findViewById(R.id.search01);
		search2 = (LinearLayout) findViewById(R.id.search2);
		ll_activity_my_video_fragment = (LinearLayout) findViewById(R.id.ll_activity_my_video_fragment);
		ll_activity_my_pic_fragment = (LinearLayout) findViewById(R.id.ll_activity_my_pic_fragment);
		ll_activity_my_sky_fragment = (LinearLayout) findViewById(R.id.ll_activity_my_sky_fragment);
		ll_activity_my_info_fragment = (LinearLayout) findViewById(R.id.ll_activity_my_info_fragment);
		ll_slide = (LinearLayout) findViewById(R.id.ll_slide);
		my_title = (RelativeLayout) findViewById(R.id.title_my);
		
		view_video = findViewById(R.id.view_video);
		view_pic = findViewById(R.id.view_pic);
		view_sky = findViewById(R.id.view_sky);
		view_info = findViewById(R.id.view_info);
		rl_my_top = (RelativeLayout) findViewById(R.id.rl_my_top);
		

		ll_activity_my_video_fragment.setOnClickListener(this);
		ll_activity_my_pic_fragment.setOnClickListener(this);
		ll_activity_my_sky_fragment.setOnClickListener(this);
		ll_activity_my_info_fragment.setOnClickListener(this);

		tv_title.setText("个人资料");
		iv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		ll_my_guanzhu.setOnClickListener(this);
		ll_my_xingzhi.setOnClickListener(this);
		ll_my_fans.setOnClickListener(this);

		// The four fragments are created once and reused across tab switches; only the video
		// fragment is added now, and the others are added on their first tab tap.
		myInfoFragment = new MyInfoFragment(user_id_intent);
		myPicFragment = MyPicFragment.getInstance(user_id_intent);
		myVideoFragment = new MyVideoFragment();
		myVideoFragment.setParams(getScreenWidth(), user_id_intent);
		mySkyFragment = new MySkyFragment();
		// Routes the video fragment's hide and show requests to onHideViews and onShowViews.
		myVideoFragment.setHideViewsListner(this);
		getSupportFragmentManager().beginTransaction().add(R.id.ll_activity_my_fragment, myVideoFragment).commit();
		
		ll_slide.setOnTouchListener(this);
		
		// These run before the first layout pass, so the values come from getHeight's own
		// measurement, not from sizes on screen.
		layoutHeight = getHeight(rl_my_top);
		layoutwWidth= getScreenWidth();
		viewHeight = getHeight(search2);
		LogUtil.log("SAKI", Log.VERBOSE, "========="+layoutHeight+"::"+layoutwWidth);
	}
	
	/**
	 * Measures with UNSPECIFIED in both directions, so the view reports the height it wants with
	 * no limit from its parent.
	 */
	private int getHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		 view.measure(w, h);
		return view.getMeasuredHeight();
	}

	@Override
	public void dealLogicAfterInitView() {
		// The progress dialog is dismissed in the request callback whether or not a result
		// arrives.
		showProgressDialog();
		getDataFromServer(user_id_intent, softApplication.getUserId_2());
		// Registered here and unregistered in onDestroy; the two calls have to stay paired or the
		// receiver is left registered or unregistering fails.
		registerReceiver(receiver, new IntentFilter("com.dorvatia.hezong.REFRESH_HEADER"));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorvatia.hezong.REFRESH_HEADER")) {
				getDataFromServer(user_id_intent, softApplication.getUserId_2());
			}
		};
	};

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right:
			// response is null until the first profile reply, so taps before then do nothing.
			if (response == null) {
				break;
			}
			// The own-profile case opens the editor with the cached values; any other profile
			// sends a follow request and then reloads the profile.
			if(response.user_id.equalsIgnoreCase(softApplication.getUserId_2())){
				Intent intent_img = new Intent(this, ChangeInfoActivity.class);
				intent_img.putExtra("uri", uri);
				intent_img.putExtra("nickname", nickname);
				intent_img.putExtra("sex", sex);
				intent_img.putExtra("qianming", qianming);
				intent_img.putExtra("birthday", birthday);
				intent_img.putExtra("city", city);
				startActivity(intent_img);
			}else {
				// Both branches send the same follow request and reload; only the label set here
				// differs, and it is provisional because the reload callback sets the label again
				// from is_follow.
				if (response.is_follow.equalsIgnoreCase("yes")) {
					getFollowDataFromServer(softApplication.getUserId_2(), user_id_intent);
					getDataFromServer(user_id_intent, softApplication.getUserId_2());
					tv_right.setText(R.string.noguanzhu);
				} else {
					getFollowDataFromServer(softApplication.getUserId_2(), user_id_intent);
					getDataFromServer(user_id_intent, softApplication.getUserId_2());
					tv_right.setText(R.string.guanzhu);
				}
			}
			
			
			break;
		case R.id.ll_my_guanzhu:
			// Opens the follow list for the profile shown; the id extra is left out when it is
			// null.
			Intent intent = new Intent(this, GuanZhuActivity.class);
			if (user_id_intent != null) {
				intent.putExtra("user_id", user_id_intent);
			}

			startActivity(intent);
			break;
		case R.id.ll_my_fans:

			Intent intent_fans = new Intent(this, FansActivity.class);
			if (user_id_intent != null) {
				intent_fans.putExtra("user_id", user_id_intent);
			}
			startActivity(intent_fans);

			break;
		// Each tab case shows its marker, hides whichever other fragments are already added, then
		// shows the target or adds it on first use; the isAdded checks keep the transaction from
		// touching fragments the manager lacks or adding one twice, which would throw.
		case R.id.ll_activity_my_video_fragment:
			view_video.setVisibility(View.VISIBLE);
			view_info.setVisibility(View.GONE);
			view_pic.setVisibility(View.GONE);
			view_sky.setVisibility(View.GONE);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			if (myPicFragment.isAdded()) {
				transaction.hide(myPicFragment);
			}
			if (myInfoFragment.isAdded()) {
				transaction.hide(myInfoFragment);
			}
			if (mySkyFragment.isAdded()) {
				transaction.hide(mySkyFragment);
			}

			if (myVideoFragment.isAdded()) {
				transaction.show(myVideoFragment).commit();
			} else {
				transaction.add(R.id.ll_activity_my_fragment, myVideoFragment).commit();
			}
			break;
		// Same pattern as the video tab, with the picture fragment as the target.
		case R.id.ll_activity_my_pic_fragment:
			view_video.setVisibility(View.GONE);
			view_info.setVisibility(View.GONE);
			view_pic.setVisibility(View.VISIBLE);
			view_sky.setVisibility(View.GONE);

			FragmentTransaction transaction_pic = getSupportFragmentManager().beginTransaction();
			if (myVideoFragment.isAdded()) {
				transaction_pic.hide(myVideoFragment);
			}
			if (myInfoFragment.isAdded()) {
				transaction_pic.hide(myInfoFragment);
			}
			if (mySkyFragment.isAdded()) {
				transaction_pic.hide(mySkyFragment);
			}

			if (myPicFragment.isAdded()) {
				transaction_pic.show(myPicFragment).commit();
			} else {
				transaction_pic.add(R.id.ll_activity_my_fragment, myPicFragment).commit();
			}
			break;
		// Same pattern as the video tab, with the sky fragment as the target.
		case R.id.ll_activity_my_sky_fragment:
			view_video.setVisibility(View.GONE);
			view_info.setVisibility(View.GONE);
			view_pic.setVisibility(View.GONE);
			view_sky.setVisibility(View.VISIBLE);

			FragmentTransaction transaction_sky = getSupportFragmentManager().beginTransaction();
			if (myVideoFragment.isAdded()) {
				transaction_sky.hide(myVideoFragment);
			}
			if (myPicFragment.isAdded()) {
				transaction_sky.hide(myPicFragment);
			}
			if (myInfoFragment.isAdded()) {
				transaction_sky.hide(myInfoFragment);
			}

			if (mySkyFragment.isAdded()) {
				transaction_sky.show(mySkyFragment).commit();
			} else {
				transaction_sky.add(R.id.ll_activity_my_fragment, mySkyFragment).commit();
			}
			break;
		// Same pattern as the video tab, with the info fragment as the target.
		case R.id.ll_activity_my_info_fragment:
			view_video.setVisibility(View.GONE);
			view_info.setVisibility(View.VISIBLE);
			view_pic.setVisibility(View.GONE);
			view_sky.setVisibility(View.GONE);

			FragmentTransaction transaction_info = getSupportFragmentManager().beginTransaction();
			if (myVideoFragment.isAdded()) {
				transaction_info.hide(myVideoFragment);
			}
			if (myPicFragment.isAdded()) {
				transaction_info.hide(myPicFragment);
			}
			if (mySkyFragment.isAdded()) {
				transaction_info.hide(mySkyFragment);
			}

			if (myInfoFragment.isAdded()) {
				transaction_info.show(myInfoFragment).commit();
			} else {
				transaction_info.add(R.id.ll_activity_my_fragment, myInfoFragment).commit();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus){
			// Read once the window has focus, when layout is done; before layout getBottom would
			// still be 0.
			searchLayoutTop = rl_my_middle.getBottom();
		}
			
	}


	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * The request is asynchronous; the callback stores any non-null result in response before
	 * checking state, so a reply whose state is not "1" still updates response but leaves the
	 * header and cached fields as they were.
	 */
	public void getDataFromServer(String user_id, String self_user_id) {
		Request request = RequestMaker.getInstance().getUserRequest(user_id, self_user_id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {
			@Override
			public void onComplete(OtherResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					response = result;
					if (result.state.equalsIgnoreCase("1")) {
						LogUtil.log("SAKI", Log.VERBOSE, "=========" + result.toString());
						nickname = result.nick_name;
						tv_my_nickname.setText(nickname);
						tv_my_fans_num.setText(result.fans_number);
						tv_my_guanzhu_num.setText(result.follow_number);
						tv_my_qianming.setText(result.signature);
						tv_my_xingzhi_num.setText(result.gold_number);
						// The picture fragment needs the nickname, and it only arrives with this
						// reply.
						myPicFragment.setNickname(result.nick_name);

						if (result.gifts_user_avater != null) {
							bitmapUtils.display(iv_my_shouhushen, result.gifts_user_avater);
						} else if (result.gifts_user_avater == null) {
							iv_my_shouhushen.setVisibility(View.GONE);
						}

						uri = result.avatar;
						bitmapUtils.display(iv_my_header, result.avatar, config);
						
						sex = result.sex;
						qianming = result.signature;
						birthday = result.birthday;
						city = result.city;
						// The label choice compares the signed-in id with user_id_intent; an
						// is_follow value other than "yes" or "no" leaves the label as it was.
						if (softApplication.getUserId_2().equalsIgnoreCase(user_id_intent)) {
							tv_right.setText(R.string.xiugaiziliao);
							tv_right.setBackgroundResource(R.drawable.button_bg);
						} else {
							if (response.is_follow.equalsIgnoreCase("yes")) {
								tv_right.setText(R.string.noguanzhu);
								tv_right.setBackgroundResource(R.drawable.button_bg);
							} else if (response.is_follow.equalsIgnoreCase("no")) {
								tv_right.setText(R.string.guanzhu);
								tv_right.setBackgroundResource(R.drawable.button_bg);
							}
						}
					}
				}
			}
		});

	}

	/**
	 * The reply is ignored; the screen is updated by the separate getDataFromServer call that
	 * follows each use.
	 */
	public void getFollowDataFromServer(String selfId, String follow_user_id) {
		Request request = RequestMaker.getInstance().getGuanZhuRequest(selfId, follow_user_id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyGuanZhuResponse>() {

			@Override
			public void onComplete(MyGuanZhuResponse result, String resultString) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in dealLogicAfterInitView.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	@Override
	public void onHideViews() {
		rl_my_top.setVisibility(View.GONE);
	}

	@Override
	public void onShowViews() {
		rl_my_top.setVisibility(View.VISIBLE);
	}

	/**
	 * Takes the Y on ACTION_DOWN and ACTION_UP; moveY above 50 hides the top and below -50 shows
	 * it. Example: down at 400 and up at 320 gives 80, which hides; up at 430 gives -30, which
	 * does nothing.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			//记录按下Y坐标
			startY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			//记录松手时Y坐标
			endY = (int) event.getY();
			//比较
			int moveY=startY-endY;
			if(moveY>50){
				//向上滑动，隐藏顶部
				onHideViews();
				if(!isHide){
					LogUtil.log("SAKI", Log.VERBOSE, "顶部被隐藏");
				}
			}else if(moveY<-50){
				//向下滑动，展示顶部
				onShowViews();
				if (isHide) {
					LogUtil.log("SAKI", Log.VERBOSE, "顶部显示出来");
				}

			}
			
			break;
		}
		// Returns true for every event so this listener keeps the gesture; returning false on
		// ACTION_DOWN would stop ACTION_UP from reaching it.
		return true;
	}
	
	

	
}
