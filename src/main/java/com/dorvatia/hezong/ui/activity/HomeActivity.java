/*
 * Shows the current live rooms as swipeable pages and lets the user enter one by pulling up on the
 * page. getLiveVideoList fetches the list on a worker thread and posts it to mHandler, which
 * rebuilds mLiveList and one RoomFragment per entry before refreshing HomePagerAdapter. Pulling up
 * plays a slide-out animation, and when it ends the room on the current page is joined through
 * QavsdkControl. Once the room-creation broadcast reports success, the receiver registered in
 * onResume opens LiveRoomActivity. mLiveList and mChoseLiveVideoInfo are shared by the pager
 * callbacks, the animation listener and the receiver.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.common.HttpUtil;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.home.vedioplay.VedioPlayOnlineActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.LiveVideoInfo;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.LiveVideoInfo2;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.fragment.RoomFragment;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.Utils;
import com.dorvatia.hezong.view.floatingactionbutton.FloatingActionButton;
import com.dorvatia.hezong.view.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.pullToRefresh.PullToRefreshBase;
import com.rallerel.pullToRefresh.PullToRefreshScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HomeActivity extends BaseActivity implements PullToRefreshBase.OnPullRefreshListener<ScrollView>{

    /**
     * Field fields annotated with Bind are assigned by the matching ViewBinder, so they stay
     * non-private and are only usable after binding.
     */
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds one RoomFragment per entry of mLiveList at the same index; both lists are only
     * refilled together in mHandler.
     */
    private List<Fragment> mfragmentlist;
    HomePagerAdapter adapter;
    @Bind(R.id.action_a)
    FloatingActionButton actionA;
    @Bind(R.id.action_b)
    FloatingActionButton actionB;
    @Bind(R.id.action_c)
    FloatingActionButton actionC;
    @Bind(R.id.action_d)
    FloatingActionButton actionD;
    @Bind(R.id.action_e)
    FloatingActionButton actionE;
    @Bind(R.id.action_f)
    FloatingActionButton actionF;
    @Bind(R.id.multiple_actions)
    FloatingActionsMenu multipleActions;
    private static final String TAG = "ProgramListActivity";
    private QavsdkControl mQavsdkControl;
    /**
     * Result of the last QavsdkControl.startContext call; zero means success.
     */
    private int mLoginErrorCode = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero makes the first
     * press always show it.
     */
    private long exitTime = 0;

    private List<LiveVideoInfo> mLiveList = new ArrayList<LiveVideoInfo>();
    private LiveVideoInfo mChoseLiveVideoInfo;

    @Bind(R.id.rl_home)
    RelativeLayout rl_home;

    /**
     * Message codes for mHandler: REFRESH_ING is 1, REFRESH_COMPLETE is 2, UPDATE_LIVE_TIMER_TASK
     * is 4 and UPDATE_USER_LOGO is 8.
     */
    public static final int REFRESH_ING = 1;
    public static final int REFRESH_COMPLETE = REFRESH_ING + 1;
    public static final int UPDATE_LIVE_TIMER_TASK = REFRESH_ING + 3;
    public static final int UPDATE_USER_LOGO = REFRESH_ING + 7;

    private int roomNum;
    private String groupId;
    /**
     * Last scroll offset seen by the pull event listener, handed to onEnterRoomAnimation on
     * pull-up.
     */
    private float scrollY;

    @OnClick(R.id.action_a)
    void clickLiveBtn(){
        readyGo(ReleasLiveActivity.class, false);
    }

    @OnClick(R.id.action_c)
    void clickFindBtn(){
        readyGo(VedioPlayOnlineActivity.class, false);
    }

    @OnClick(R.id.action_f)
    void clickBack(){
        readyGo(HomePageActivity.class, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home_activity_rooms;
    }

    @Override
    public void initViewAfterOnCreate() {
        // BOTH mode makes pull-down reload the list and pull-up enter the current room, via the
        // listener methods below.
        scrollview = (PullToRefreshScrollView)findViewById(R.id.refresh_scrollview);
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        scrollview.setOnRefreshListener(this);
        viewPager.setLayoutParams(Utils.getParamL2(viewPager, screen_width, screen_height));
        // Blank labels and no drawable on the proxy selected by (false, true), so the pull that
        // starts room entry shows no loading text.
        scrollview.getLoadingLayoutProxy(false, true).setPullLabel("");
        scrollview.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        scrollview.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        scrollview.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
        scrollview.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                scrollY = refreshView.getScrollY();
                Log.i(TAG, "getScrollY = " + scrollY);
            }
        });
        // Only actions A, C and F have click handlers; the other three buttons are hidden.
        actionB.setVisibility(View.GONE);
        actionD.setVisibility(View.GONE);
        actionE.setVisibility(View.GONE);
        mQavsdkControl = getQavsdkControl();
        SharePreManager.getBoolean("user_is_login", false, true);
    }

    @Override
    public void initDataAfterOnCreate() {
        mfragmentlist = new ArrayList<>();
        adapter = new HomePagerAdapter(getSupportFragmentManager());
        // Keeps mChoseLiveVideoInfo in step with the visible page; position indexes mLiveList,
        // which the adapter also uses for its page count.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mChoseLiveVideoInfo = mLiveList.get(position);
                Log.i(TAG, "onPageSelected");
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The fetch runs asynchronously, so the adapter is attached while the lists are still
        // empty and is filled later by a REFRESH_ING message.
        getLiveVideoList();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause; the pair must stay balanced,
        // because unregistering a receiver that is not registered throws.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        registerReceiver(mBroadcastReceiver, intentFilter);
        startContext();
        // Shows the home layout again after onEnterRoomAnimation hid it for room entry.
        rl_home.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the AV context only if none exists and the user has a non-empty signature; a non-zero
     * error code is logged and reported with a toast.
     */
    private void startContext() {
        if (!mQavsdkControl.hasAVContext()) {
            String phone = mSelfUserInfo.getUserName();
            if (!mSelfUserInfo.getUsersig().equals("")) {
                Log.e(TAG, "import phone: " + phone);
                mLoginErrorCode = mQavsdkControl.startContext(phone, mSelfUserInfo.getUsersig());
                Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                if (mLoginErrorCode != 0) {
                    Log.e(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
                    toShow("登录失败");
                }
            }
        }
    }

    private void getLiveVideoList2(){
        requestData("/live_listget.php", "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean isSuccess) {
                Gson gson = new Gson();
                LiveVideoInfo2 liveVideoInfo = gson.fromJson(jData.toString(), LiveVideoInfo2.class);
                toShow(liveVideoInfo.getCode() + "");
            }
        });
    }

    /**
     * HttpUtil.PostUrl is called off the UI thread; results return through mHandler or
     * runOnUiThread, since views may only be touched on the UI thread.
     */
    private void getLiveVideoList() {
        Thread getLiveVideoListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtil.PostUrl(
                        getString(R.string.server_url) + "/live_listget.php",
                        new ArrayList<NameValuePair>());
                if (500 == result.length()) {
                    Log.e(TAG, "response's length is 0");
                } else if (!result.endsWith("}")) {
                    Log.e(TAG, "run response is not json style" + result);
                } else {
                    JSONTokener jsonParser = new JSONTokener(result);
                    try {
                        JSONObject jo = (JSONObject) jsonParser.nextValue();
                        // Expects an object with an integer "code" and, when it is 200, a "data"
                        // array of rooms; any other code is shown as a toast.
                        final int code = jo.getInt("code");
                        if (code == 200 ) {
                            JSONArray jsonObjs = jo
                                    .getJSONArray("data");

                            Message msg = new Message();
                            List<LiveVideoInfo> tmplist = new ArrayList<LiveVideoInfo>();
                            // Each entry needs programid, subject, viewernum, praisenum,
                            // userphone, username, headimagepath, groupid and coverimagepath. One
                            // missing key throws JSONException and abandons the whole batch, so no
                            // message is posted and mLiveList keeps its previous contents.
                            for (int i = 0; i < jsonObjs.length(); i++) {
                                JSONObject jsonObj = jsonObjs.getJSONObject(i);
                                Log.i(TAG, "getLiveVideoList title:"
                                        + jsonObj.getString("subject")
                                        + "name: "
                                        + jsonObj.getString("username") + "id:"
                                        + jsonObj.getInt("programid") + "loop:"
                                        + i);
                                LiveVideoInfo liveinfo = new LiveVideoInfo(
                                        jsonObj.getInt("programid"),
                                        jsonObj.getString("subject"),
                                        R.drawable.ic_launcher,
                                        jsonObj.getInt("viewernum"),
                                        jsonObj.getInt("praisenum"),
                                        new UserInfo(jsonObj
                                                .getString("userphone"), jsonObj
                                                .getString("username"), jsonObj
                                                .getString("headimagepath")),
                                        jsonObj.getString("groupid"),
                                        "12345"
                                );
                                liveinfo.setCoverpath(jsonObj.getString("coverimagepath"));
                                Log.d(TAG, "getLiveVideoList " + liveinfo.getUserName() + " listsize " + tmplist.size());
                                // tmplist is built on this thread and handed over whole in
                                // msg.obj, so mLiveList itself is only changed on the UI thread.
                                tmplist.add(liveinfo);
                            }
                            msg.what = REFRESH_ING;
                            msg.obj = tmplist;
                            mHandler.sendMessage(msg);
                        } else {
                            // Toasts must be shown from the UI thread
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(HomeActivity.this, "error: " + code,
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        getLiveVideoListThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the floating menu so it is closed when the user returns.
        if (multipleActions.isExpanded()) multipleActions.collapse();
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Two back presses within 2000 ms exit. With exitTime 0, a press at 10000 gives a gap
            // of 10000, stores 10000, shows the toast and consumes the key. A press at 11500 gives
            // 1500, so finish() runs and the key also goes to super.onKeyUp.
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                if (secondTime - exitTime > 2000) {
                    exitTime = secondTime;
                    Toast.makeText(this, "再点击一次退出程序", Toast.LENGTH_SHORT).show();
                    return true;
                }else {
                    finish();
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down reloads the list; the indicator is cleared only when mHandler receives
        // REFRESH_ING.
        getLiveVideoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-up is not a load: the indicator is cleared at once and the gesture starts room
        // entry instead.
        scrollview.onRefreshComplete();
        onEnterRoomAnimation(scrollY);
    }

    /**
     * Joins the AV room num only when a network is available; the outcome arrives later as an
     * ACTION_ROOM_CREATE_COMPLETE broadcast handled by mBroadcastReceiver.
     */
    private void createRoom(int num) {
        Log.i(TAG, "createRoom()");
        if (Util.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "正在进入直播中...", Toast.LENGTH_LONG).show();
            mQavsdkControl.enterRoom(num);
        } else {
            Toast.makeText(this,
                    getString(R.string.notify_no_network),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends roomNum and the user's name as a JSON string in the "viewerdata" form field to
     * enter_room.php on a background thread, and only logs the reply.
     */
    private void enterRoom() {
        Thread enterRoomThread = new Thread() {
            @Override
            public void run() {
                super.run();
                JSONObject enterRoomInfo = new JSONObject();
                try {
                    enterRoomInfo.put("roomnum", roomNum);
                    enterRoomInfo.put("userphone", mSelfUserInfo.getUserName());
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("viewerdata", enterRoomInfo
                            .toString()));
                    String result = HttpUtil.PostUrl(getString(R.string.server_url) + "/enter_room.php",
                            params);
                    Log.d(TAG, "enter room" + result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        enterRoomThread.start();
    }

    /**
     * Slides rl_home out and, when the animation ends, joins the room on the current pager page.
     */
    private void onEnterRoomAnimation(float scrollY) {
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                // With no rooms loaded, the current item has no entry in mLiveList, so nothing is
                // joined.
                if (mLiveList.isEmpty()) {
                    return;
                }
                mChoseLiveVideoInfo = mLiveList.get(viewPager.getCurrentItem());
                // A room whose owner phone equals the user's own name is not joined; a toast is
                // shown instead.
                if (mChoseLiveVideoInfo != null && mChoseLiveVideoInfo.getUserPhone().equals(mSelfUserInfo.getUserName())) {
                    Toast.makeText(HomeActivity.this, "you can't join a not exist room", Toast.LENGTH_SHORT).show();
                } else {
                    // Marking the user as a viewer matters because mBroadcastReceiver ignores
                    // every broadcast while isCreater is true.
                    mSelfUserInfo.setIsCreater(false);
                    roomNum = mChoseLiveVideoInfo.getProgrammId();
                    groupId = mChoseLiveVideoInfo.getLiveGroupId();
                    createRoom(roomNum);
                    // The layout is hidden only when createRoom actually requested entry; onResume
                    // shows it again.
                    if (Util.isNetworkAvailable(getApplicationContext())) {
                        rl_home.setVisibility(View.GONE);
                    }
                }
            }
        });

        rl_home.startAnimation(animation);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Broadcasts are handled only for viewers, which onEnterRoomAnimation guarantees
            // before joining.
            if(!mSelfUserInfo.isCreater()){
                if (action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")) {

                    Log.d(TAG, "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
                    // A missing extra reads as 0, the same as success.
                    int mCreateRoomErrorCode = intent
                            .getIntExtra("av_error_result", 0);
                    if (mCreateRoomErrorCode == 0) {
                        if(mChoseLiveVideoInfo == null){
                            Log.e(TAG,"LiveActivity onReceive mChoseLiveVideoInfo is " + mChoseLiveVideoInfo);
                            return;
                        }

                        // Passes the chosen room's number, owner phone, group id and praise count
                        // to LiveRoomActivity.
                        startActivity(new Intent(HomeActivity.this, LiveRoomActivity.class)
                                .putExtra("roomnum", mChoseLiveVideoInfo.getProgrammId())
                                .putExtra("selfIdentifier", mChoseLiveVideoInfo.getUserPhone())
                                .putExtra("groupid",mChoseLiveVideoInfo.getLiveGroupId())
                                .putExtra("praisenum",mChoseLiveVideoInfo.getLivePraiseCount())
                        );
                        HomeActivity.this.overridePendingTransition(
                                R.anim.loading_enter_anim, 0);
                    }
                }else if (action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE")) {
                }
                Log.d(TAG, "WL_DEBUG ANR  onReceive action = " + action + " Out");
            }
        }
    };

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity, and worker threads can post results to the UI thread through it.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch(msg.what) {
                case REFRESH_ING:
                    // Clears both lists, refills them from msg.obj and builds one RoomFragment per
                    // room, whose arguments carry the room object and its id. notifyDataSetChanged
                    // must come after both lists are filled, because getCount reads mLiveList and
                    // getItem reads mfragmentlist.
                    scrollview.onRefreshComplete();
                    mLiveList.clear();
                    mfragmentlist.clear();
                    mLiveList.addAll((List<LiveVideoInfo>) msg.obj);
                    for(int i = 0;i < mLiveList.size();i++){
                        RoomFragment roomFragment = new RoomFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("livevideoinfo", (Serializable) mLiveList.get(i));
                        bundle.putInt("roomId", mLiveList.get(i).getProgrammId());
                        roomFragment.setArguments(bundle);
                        mfragmentlist.add(roomFragment);
                    }
                    adapter.notifyDataSetChanged();
                    // Moves back to the first page and selects it; with an empty list the previous
                    // selection is left as it was.
                    if(mLiveList.size() > 0){
                        viewPager.setCurrentItem(0);
                        mChoseLiveVideoInfo = mLiveList.get(0);
                    }
                    break;
                case REFRESH_COMPLETE:
                    break;
                case UPDATE_LIVE_TIMER_TASK:
                    getLiveVideoList();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Serves fragments from mfragmentlist, with the page count taken from mLiveList.
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mfragmentlist.get(position);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can hand back an existing fragment for this position instead of
            // calling getItem, so the current room data is pushed into it explicitly. The bounds
            // check skips this when the list has shrunk.
            RoomFragment fragment = (RoomFragment) super.instantiateItem(container, position);
            if(position < mLiveList.size()){
                fragment.refreshData(mLiveList.get(position));
            }
            return fragment;
        }
        // Always report changed so pages are rebuilt on notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return mLiveList.size();
        }
    }
}
