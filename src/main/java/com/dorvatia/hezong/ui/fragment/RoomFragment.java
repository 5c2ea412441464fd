/*
 * Shows one live broadcast as a page with its title and cover image, and lets the viewer join that
 * room. The chosen LiveVideoInfo arrives through setArguments or refreshData. onCreateView takes
 * the QavsdkControl and the own user from the application and binds the views. onActivityCreated
 * then sets the title and loads the cover as the background. Joining asks the control to enter the
 * room. A receiver registered between onResume and onPause handles the completion broadcast and,
 * on success, opens LiveRoomActivity with the room number, group id and host details.
 */
package com.dorvatia.hezong.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.HttpUtil;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.live.LiveVideoInfo;
import com.dorvatia.hezong.live.control.QavsdkControl;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.ui.activity.LiveRoomActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomFragment extends Fragment{

    /**
     * setArguments reads the chosen broadcast under KEY_LIVEVIDEOINFO and the room id under the
     * literal key "roomId".
     */
    public static final String KEY_ROOMTITLE = "roomtitle";
    public static final String KEY_BGURL = "bg_url";
    public static final String KEY_LIVEVIDEOINFO = "livevideoinfo";
    public static final String KEY_ROOMID = "roomid";

    public static final String TAG = "RoomFragment";

    @Bind(R.id.join_tv)
    TextView joinTv;
    @Bind(R.id.root_ll)
    LinearLayout rootLl;
    @Bind(R.id.video_title)
    TextView title;

    ImageLoader imageLoader;

    DisplayImageOptions options;

    private QavsdkControl mQavsdkControl;

    private int roomId;
    /**
     * roomNum and groupId are copied from the chosen broadcast on join and later passed to
     * LiveRoomActivity, so they must be set before the create-complete broadcast arrives.
     */
    private int roomNum;
    private String groupId;

    /**
     * Taken from the application in onCreateView. Its isCreater flag decides whether the receiver
     * reacts to room broadcasts.
     */
    private UserInfo mSelfUserInfo;
    /**
     * The broadcast shown and joined, replaced by setArguments or refreshData.
     */
    private LiveVideoInfo mChoseLiveVideoInfo;
    private String mBgUrl;
    private String videoTitle;

    /**
     * Cancelled in onDestroy so the timer's thread does not outlive the fragment.
     */
    private final Timer mUpdateLiveListTimer = new Timer();

    /**
     * Joining a broadcast whose host phone equals this user's name is refused with a toast.
     * Otherwise the user is marked as a viewer, so the receiver will handle room events. The
     * broadcast's program id and group id are then saved before the room is entered.
     */
    @OnClick(R.id.join_tv)
    void clickJoinTv(){

           if ( mChoseLiveVideoInfo!=null
                   && mChoseLiveVideoInfo.getUserPhone().equals(mSelfUserInfo.getUserName()) ){
                Toast.makeText(getActivity(), "you can't join a not exist room", Toast.LENGTH_SHORT).show();
                return;
            }
        mSelfUserInfo.setIsCreater(false);
        roomNum=mChoseLiveVideoInfo.getProgrammId();
        groupId=mChoseLiveVideoInfo.getLiveGroupId();
        createRoom(roomNum);
    }

    /**
     * Nothing happens without a network connection except a toast. With a connection, a room
     * number of 0 does nothing, and any other number shows a toast and asks QavsdkControl to enter
     * that room.
     */
    private void createRoom(int iRoomNum) {
        Log.i(TAG,"createRoom()");
        //首先需要验证网络
        if(Util.isNetworkAvailable(getActivity().getApplicationContext())){
            if (iRoomNum != 0) {
                Toast.makeText(getActivity(), "正在进入直播中...", Toast.LENGTH_LONG).show();
                mQavsdkControl.enterRoom(iRoomNum);
            }
        }else{
            Toast.makeText(getActivity(), getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread for the two registered actions, and a creator ignores both. For a
     * viewer, create-complete with error code 0 opens LiveRoomActivity; 0 is also the default when
     * the extra is missing. A nonzero code, or the close-complete action, only logs.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive (Context context, Intent intent){
            String action = intent.getAction();
            int mCreateRoomErrorCode = 0;
            if(mSelfUserInfo.isCreater()){
                return;
            }
            if(action.equals("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE")){
                Log.d(TAG, "liveAcitivity onReceive ACTION_ROOM_CREATE_COMPLETE");
                mCreateRoomErrorCode = intent.getIntExtra("av_error_result", 0);
                if(mCreateRoomErrorCode == 0){//成功
                    if(mChoseLiveVideoInfo == null){
                        Log.e(TAG,"LiveActivity onReceive mChoseLiveVideoInfo is "+mChoseLiveVideoInfo);
                        return;
                    }
                    // selfIdentifier carries the host's phone from the chosen broadcast, not this
                    // user's name, and praisenum carries its current like count.
                    startActivity(new Intent(getActivity(),LiveRoomActivity.class)
                            .putExtra("roomnum", roomNum )
                            .putExtra( "selfIdentifier" ,  mChoseLiveVideoInfo.getUserPhone() )
                            .putExtra( "groupid" , groupId )
                            .putExtra( "praisenum", mChoseLiveVideoInfo.getLivePraiseCount()  )
                    );
                }
            }else if ( action.equals("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE") ){

            }
            Log.d(TAG, "WL_DEBUG ANR  onReceive action = "+ action + " Out");
        }
    };

    private void enterRoom() {
        new Thread(){
            @Override
            public void run() {

                super.run();
                JSONObject data = new JSONObject();

                try {
                    data.put("roomnum",roomNum);
                    data.put("userphone",mSelfUserInfo.getUserName());

                    System.out.println(data.toString());

                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("viewerdata", data.toString()));

                    String result = HttpUtil.PostUrl(getString(R.string.server_url) + "/enter_room.php", params);

                    Log.d(TAG, "enter room" + result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }.start();
    }

    //刷新
    public void refreshData(LiveVideoInfo livevideoinfo) {
        // Only the fields change here. The title and cover on screen are set in onActivityCreated,
        // which reads these fields.
        mChoseLiveVideoInfo = livevideoinfo;
        mBgUrl = mChoseLiveVideoInfo.getCoverpath();
        videoTitle = mChoseLiveVideoInfo.getLiveTitle();
        Log.i(TAG,"refreshData()");
    }

    /**
     * Pulls the broadcast, cover path, title and room id out as soon as arguments are attached,
     * before any lifecycle method runs. The bundle must hold a LiveVideoInfo under
     * KEY_LIVEVIDEOINFO, and a missing roomId reads as 0.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        mChoseLiveVideoInfo = (LiveVideoInfo) bundle.getSerializable(KEY_LIVEVIDEOINFO);
        mBgUrl = mChoseLiveVideoInfo.getCoverpath();
        videoTitle = mChoseLiveVideoInfo.getLiveTitle();
        roomId = bundle.getInt("roomId");
        Log.i(TAG,"roomId = "+roomId);

    }

    @Override
    public void onResume() {
        super.onResume();

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE");
        intentFilter.addAction("com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE");
        // Registering here and unregistering in onPause means room broadcasts are only received
        // while the fragment is resumed. A result that arrives while it is paused is lost.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);


        Log.i(TAG,"onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUpdateLiveListTimer.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate( R.layout.room_ad_layout, container, false);

        // The application holds the shared QavsdkControl and the signed-in user that clickJoinTv
        // and the receiver depend on.
        StarApplication mQavsdkApplication = (StarApplication) getActivity().getApplication();
        mQavsdkControl = mQavsdkApplication.getQavsdkControl();
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
        // Fills joinTv, rootLl and title through the generated binder; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        imageLoader = ImageLoader.getInstance();

        // onActivityCreated runs after onCreateView, so title is already bound here.
        title.setText(videoTitle);

        // Covers are cached in memory and on disk, so showing a cover again reuses the stored
        // image.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Configures low thread priority, one size per image in memory, MD5-named disk files and
        // newest-request-first order. ImageLoader ignores init once it is already initialised, so
        // only the first configuration passed takes effect.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);

        // Cover paths are relative: mBgUrl is appended to server_url plus /upload/, so a path like
        // a.jpg becomes server_url/upload/a.jpg.
        String serverRootPath = getString(R.string.server_url) + "/upload/";

            // Started, failed and cancelled loads do nothing, so the background stays as the
            // layout set it.
            imageLoader.loadImage(serverRootPath + mBgUrl, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // rootLl is null once onDestroyView has unbound the views, so a cover that
                    // finishes loading after the view is gone is dropped.
                    if (bitmap != null && rootLl != null) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        rootLl.setBackground(drawable);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is destroyed, which the null check in
        // onLoadingComplete relies on.
        ButterKnife.unbind(this);
    }
}
