/*
 * Shows a user's photo album as a grid loaded from the server, and opens the detail screen when a
 * photo is tapped. getInstance stores the user id in the arguments. initData builds a first-page
 * query (page 1, 20 items) and starts the request, and the callback hands the returned list to
 * MyPicAdapter and keeps it in picList. The tap handler reads picList to build the detail Intent.
 * A DELETE_PIC receiver removes an entry from picList by position and asks the adapter to redraw.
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
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.adapter.MyPicAdapter;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.dorvatia.hezong.video.VideoDetailActivity;

import java.util.HashMap;
import java.util.List;

/**
 * @类描述：显示好友照片
 */
public class MyPicFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private GridView gv_myPic;
    private SoftApplication application;
    private MyPicAdapter picAdapter;
    /**
     * Holds the last successful list. It is null until the first load succeeds, which is why the
     * receiver checks it.
     */
    private List<MyPicBean> picList;
    private MyPicResponse picResult;
    /**
     * Set through setNickname and forwarded to the detail screen; it stays null if setNickname is
     * never called.
     */
    private String nickname;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.dorvatia.hezong.DELETE_PIC")) {
                // The position arrives as a string, the same form onItemClick sends as position +
                // "".
                String position = intent.getStringExtra("position");
                if (!TextUtils.isEmpty(position) && picList != null) {
                    int index;
                    try {
                        // A non-numeric value ends handling here. The range check below drops any
                        // index outside the list; for example, "5" with a five-item list is
                        // ignored.
                        index = Integer.parseInt(position);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (index >= 0 && index < picList.size()) {
                        picList.remove(index);
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Puts user_id into the arguments Bundle under the key initData reads back.
     */
    public static MyPicFragment getInstance(String user_id) {
        MyPicFragment myPicFragment = new MyPicFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        myPicFragment.setArguments(args);
        return myPicFragment;
    }

    /**
     * 功能：用于图片详情显示用户昵称
     */
    public void setNickname(String nick_name) {
        nickname = nick_name;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_pic, null);
        getActivity().registerReceiver(receiver, new IntentFilter("com.dorvatia.hezong.DELETE_PIC"));
        gv_myPic = (GridView) view.findViewById(R.id.gv_my_pic);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First-page query: page 1 with 20 items per page. The "yes" entry is passed to the
        // request unchanged.
        HashMap<String, String> page = new HashMap<String, String>();
        page.put("yes", "yes");
        page.put("page", "1");
        page.put("number", "20");
        application = new SoftApplication();
        getPicDataFromServer(getArguments().getString("user_id"), page);
        picAdapter = new MyPicAdapter(getActivity());
        gv_myPic.setAdapter(picAdapter);
        gv_myPic.setOnItemClickListener(this);
    }

    @Override
    protected void onclickEvent(View view) {
    }

    /**
     * 方法名：getPicDataFromServer
     * 功能：获取服务器照片的数据
     */
    private void getPicDataFromServer(String userId, HashMap<String, String> page) {
        Request request = RequestMaker.getInstance().getPicListRequest(userId, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyPicResponse>() {
            @Override
            public void onComplete(MyPicResponse result, String resultString) {
                if (result != null) {
                    // Only state 1 replaces the list; any other state leaves the grid as it was.
                    if (result.state == 1) {
                        picResult = result;
                        picList = result.data_list;
                        picAdapter.setData(result.data_list);
                        picAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyPicAdapter adapter = (MyPicAdapter) parent.getAdapter();
        // Marks the tapped cell in the adapter before the detail screen opens.
        adapter.setSelection(position);

        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        // Each extra reads picList at the tapped position, so picList must still match the grid's
        // order.
        intent.putExtra("content_id", picList.get(position).content_id);
        intent.putExtra("content_type", "2");//相册
        intent.putExtra("avatar", picList.get(position).content_url);
        intent.putExtra("nickname", nickname);
        // Sent as a string, the form the DELETE_PIC receiver above parses back into an index.
        intent.putExtra("position", position + "");

        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
