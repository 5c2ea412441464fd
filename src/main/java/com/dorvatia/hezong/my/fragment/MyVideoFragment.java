/*
 * Shows a user's videos in a grid and opens VideoDetailActivity when one is tapped. The host must
 * call setParams before initData runs, because initData passes mWidth to the grid adapter and
 * user_id to the first-page request (page 1, 20 items). getDataFromServer replaces the adapter's
 * data, while getMoreDataFromServer appends another page to it. A DELETE_VIDEO receiver,
 * registered in initView and unregistered in onDestroy, removes an entry from data_list by
 * position.
 */
package com.dorvatia.hezong.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.adapter.MyVideoFragmentGridAdapter;
import com.dorvatia.hezong.my.bean.MyVideoBean;
import com.dorvatia.hezong.my.bean.MyVideoResponse;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.HashMap;
import java.util.List;

/**
 * @类描述：视频个人详情
 */
public class MyVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set only through setParams; it is not stored in the arguments Bundle.
     */
    public String user_id;

    /**
     * Read once, when initData creates the adapter; a later setParams call does not reach an
     * adapter that already exists.
     */
    public int mWidth;
    private GridView gv_myVido;
    private MyVideoFragmentGridAdapter adapter;
    public BitmapUtils bitmapUtils;
    public BitmapDisplayConfig config;
    public int mpage = 1;
    private HashMap<String, String> page;

    /**
     * List from the last full load, and the one the receiver removes from. getMoreDataFromServer
     * appends to adapter.getData() instead.
     */
    private List<MyVideoBean> data_list;
    public Boolean scrollFlag;
    private float mStartY = -1;
    //记录上一次触摸事件Y坐标
    private float mLastY = -1;
    private String nickname;
    private HideViews hideViews;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorvatia.hezong.DELETE_VIDEO")) {
                String position = intent.getStringExtra("position");
                if (!TextUtils.isEmpty(position) && data_list != null) {
                    int index;
                    try {
                        index = Integer.parseInt(position);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Indexes outside the list are ignored; for example, "20" with a 20-item list
                    // changes nothing.
                    if (index >= 0 && index < data_list.size()) {
                        data_list.remove(index);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };


    /**
     * Must be called before initData, which reads both values.
     */
    public void setParams(int width, String user_id) {
        mWidth = width;
        this.user_id = user_id;
    }

    /**
     * Forwarded to the detail screen when an item is tapped.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_video, null);
        getActivity().registerReceiver(receiver, new IntentFilter("com.dorvatia.hezong.DELETE_VIDEO"));
        gv_myVido = (GridView) view.findViewById(R.id.my_video_fragment_gridview);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Image settings handed to the adapter: avatar_default is shown while loading and on
        // failure, rotation is automatic, and originals are not shown.
        bitmapUtils = new BitmapUtils(getActivity());
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.avatar_default));
        config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.avatar_default));
        config.setAutoRotation(true);
        config.setShowOriginal(false);
        adapter = new MyVideoFragmentGridAdapter(getActivity(), bitmapUtils, config, mWidth);
        // Kept as a field, holding page 1 with 20 items per page.
        page = new HashMap<String, String>();
        page.put("yes", "yes");
        page.put("page", "1");
        page.put("number", "20");
        getDataFromServer(user_id, page);
        gv_myVido.setAdapter(adapter);
        gv_myVido.setOnItemClickListener(this);
    }

    @Override
    protected void onclickEvent(View view) {

    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 方法名：getDataFromServer
     * 功能：获取服务器视频的数据
     */
    public void getDataFromServer(String user_id, HashMap<String, String> page) {
        Request request = RequestMaker.getInstance().getVideoListRequest(user_id, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyVideoResponse>() {

            @Override
            public void onComplete(MyVideoResponse result, String resultString) {
                if (result != null) {
                    if (result.state == 1) {
                        // Replaces the adapter's list, so calling this again drops any pages added
                        // by getMoreDataFromServer.
                        data_list = result.data_list;
                        adapter.setData(data_list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 方法名：getMoreDataFromServer
     * 功能：加载更多数据
     */
    public void getMoreDataFromServer(String user_id, HashMap<String, String> page) {
        Request request = RequestMaker.getInstance().getVideoListRequest(user_id, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyVideoResponse>() {

            @Override
            public void onComplete(MyVideoResponse result, String resultString) {
                if (result != null) {
                    if (result.state == 1) {
                        // If no data is set yet, the new page becomes the adapter's list;
                        // otherwise it is appended, so 20 loaded items plus a 20-item page gives
                        // 40 cells.
                        if (adapter.getData() == null) {
                            adapter.setData(result.data_list);
                        } else {
                            adapter.getData().addAll(result.data_list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    //显示或隐藏控件的回调接口
    public interface HideViews {
        void onHideViews();

        void onShowViews();
    }

    public void setHideViewsListner(HideViews listner) {
        hideViews = listner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // Reads from adapter.getData() rather than data_list, so items appended by
        // getMoreDataFromServer can be reached by position.
        intent.putExtra("content_id", ((MyVideoBean) adapter.getData().get(position)).content_id);
        intent.putExtra("content_type", "1");//视频
        // Sent as a string, the form the DELETE_VIDEO receiver parses; content_type "1" contrasts
        // with the "2" that MyPicFragment sends.
        intent.putExtra("position", position + "");
        intent.putExtra("nickname", nickname);
        startActivity(intent);
    }
}
