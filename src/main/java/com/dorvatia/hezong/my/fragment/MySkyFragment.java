/*
 * A fragment for a user's sky page. It inflates a layout holding a single ImageView.
 * getDataFromServer sends the friends-dynamic request, built from a user id and a paging map,
 * through getNetWorkDate with a String callback. No method in this class calls getDataFromServer,
 * so loading happens only when a caller invokes it.
 */
package com.dorvatia.hezong.my.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;

import java.util.HashMap;

/**
 * @类描述：显示好友天空界面
 */
public class MySkyFragment extends BaseFragment {

    private ImageView iv_mySky;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_my_sky, null);
        iv_mySky = (ImageView) view.findViewById(R.id.iv_my_sky);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onclickEvent(View view) {
    }

    /**
     * 方法名：getDataFromServer
     * 功能：获取服务器天空的数据
     */
    public void getDataFromServer(String user_id, HashMap<String, String> page) {
        // The page map goes to RequestMaker unchanged, so the caller picks the page number and
        // size. The other fragments use page 1 and 20 items.
        Request request = RequestMaker.getInstance().getFriendsDynamicRequest(user_id, page);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<String>() {

            @Override
            public void onComplete(String result, String resultString) {
            }
        });
    }
}
