/*
 * Shows a paged grid of live videos with pull-down refresh and pull-up paging, using the same
 * request-and-callback flow as the recommend list. getData sends nextPage to /Live/Get_live_list/,
 * and its callback fills a data or default-data adapter, attaches it to the grid, scrolls to
 * listPosition and stores the next and total page strings. Pull-down resets the page, position and
 * adapter before requesting, and pull-up requests only while both page strings are present and
 * nextPage is at least 1. listData and listDataDefault must exist before the first callback, which
 * initDataAfterOnCreate ensures by creating them before calling getData.
 */
package com.dorvatia.hezong.home.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.TBaseAdapter;
import com.dorvatia.hezong.base.BaseFragment;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.home.frag.adapter.LatestVedeoAdapterForData;
import com.dorvatia.hezong.home.frag.adapter.LatestVedeoAdapterForDefaultData;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.pullToRefresh.PullToRefreshBase;
import com.rallerel.pullToRefresh.PullToRefreshGridView;

import java.util.ArrayList;

public class RentVideoFragment extends BaseFragment implements PullToRefreshBase.OnPullRefreshListener<GridView> {
    private PullToRefreshGridView pullToRefreshGridView;
    private TBaseAdapter tBaseAdapter;
    private ArrayList<LiveBean.DataBean> listData;  // 实体类
    private ArrayList<LiveBean.DataDefaultBean> listDataDefault;    // 默认的实体类
    private ProgressBar progress;   // 刷新
    private TextView tv_warnning;   // 如果没有数据的显示
    /**
     * Page number sent with the next request, kept as a string; "1" means the response replaces
     * the grid contents.
     */
    private String nextPage ="1";
    private String allPage;
    /**
     * Grid position restored after each response; it equals the item count after the previous
     * load.
     */
    private int listPosition = 0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContenLayout(R.layout.fragment_homepage_rencentvideo);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAfterOnCreate() {
        progress = (ProgressBar) findById(R.id.progress);
        tv_warnning = (TextView) findById(R.id.tv_warnning);
        progress.setVisibility(View.VISIBLE);
        pullToRefreshGridView = (PullToRefreshGridView) findById(R.id.prgv_recentvideo);
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH); // 设置上拉与下拉刷新
        pullToRefreshGridView.setOnRefreshListener(this);

    }

    @Override
    public void initDataAfterOnCreate() {

        listDataDefault = new ArrayList<>();
        listData = new ArrayList<>();
        getData();

    }

    private void getData() {

        AppClient appClient = new AppClient();
        Log.i("lcs","nextPage:"+nextPage);
        // Integer.parseInt throws if nextPage is null or non-numeric. The pull-up guard checks for
        // empty values before reaching here, and the first load and pull-down use "1".
        requestData("/Live/Get_live_list/", appClient.setLatestLiveParams(Integer.parseInt(nextPage)), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                // 控制数据刷新时候的“刷新”显示
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
                // The refresh indicator ends before the response is inspected, so it also stops on
                // failure.
                pullToRefreshGridView.onRefreshComplete();

                if (tv_warnning.getVisibility() == View.VISIBLE) {
                    tv_warnning.setVisibility(View.GONE);
                }

                if (success) {
                    Log.i("lcs", "rent:" + msg);
                    // A null result shows the no-data warning while the grid keeps whatever
                    // adapter and entries it already had.
                    LiveBean liveBean = JsonUtil.deserialize(jData, LiveBean.class);
                    if (liveBean == null) {
                        Log.i("lcs", "liveBean == null!!");
                        tv_warnning.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("lcs", "RentVideo-------nextPage:" +nextPage +"......allPage:" +allPage);
                        // A null data list means default entries are shown. The adapter kind is
                        // chosen while tBaseAdapter is null or of the other kind, and it is
                        // reattached to the grid on every response.
                        if (liveBean.getData()==null){
                            if (!(tBaseAdapter instanceof LatestVedeoAdapterForDefaultData)){
                                tBaseAdapter = new LatestVedeoAdapterForDefaultData(mContext, listDataDefault);
                                // A fresh adapter is cleared and the scroll target reset to 0,
                                // because its backing list may hold entries from before a
                                // pull-down or from the other kind.
                                tBaseAdapter.clearData();
                                listPosition = 0;
                            }
                            pullToRefreshGridView.setAdapter(tBaseAdapter);
                            // Even with a kept adapter, a first page clears its entries so the
                            // grid is replaced, not extended.
                            if ("1".equals(nextPage)) {
                                tBaseAdapter.clearData();
                            }
                            tBaseAdapter.addData(liveBean.getData_default());// 放入默认数据实体
                            tBaseAdapter.notifyDataSetChanged();
                            ((GridView) pullToRefreshGridView.getRefreshableView()).setSelection(listPosition);
                        }else{
                            if (!(tBaseAdapter instanceof LatestVedeoAdapterForData)){
                                tBaseAdapter = new LatestVedeoAdapterForData(mContext, listData);
                                tBaseAdapter.clearData();
                                listPosition = 0;
                            }
                            pullToRefreshGridView.setAdapter(tBaseAdapter);
                            if ("1".equals(nextPage)) {
                                tBaseAdapter.clearData();
                            }
                            tBaseAdapter.addData(liveBean.getData());// 放入实体
                            tBaseAdapter.notifyDataSetChanged();
                            ((GridView) pullToRefreshGridView.getRefreshableView()).setSelection(listPosition);
                        }

                        // Unlike the recommend list there is no +1: after a first page of 12 items
                        // listPosition is 12, and the next page's response scrolls to index 12,
                        // its first new item.
                        listPosition = tBaseAdapter.getCount() ;
                        // Page values change only on a parsed response, so after a failure the
                        // same page is requested again.
                        nextPage = liveBean.getNext_page();
                        allPage = liveBean.getTotal_page();

                    }
                } else {

                    // 没有任何数据时显示警告，否则提示超时
                    if (tBaseAdapter==null && listData.size()==0 &&listDataDefault.size()==0){
                        tv_warnning.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(mContext,"网络连接超时，请下拉刷新！",Toast.LENGTH_SHORT).show();
                    }
                    pullToRefreshGridView.onRefreshComplete();
                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        nextPage = "1";
        listPosition = 0;
        // A null adapter forces the next response to build a new one and reset listPosition to 0.
        tBaseAdapter = null;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Log.i("lcs","走这里没？");
        // nextPage below 1 is the end-of-pages signal; allPage only needs to be present and is
        // never compared.
        if (!StringUtils.isNullOrEmpty(nextPage) && !StringUtils.isNullOrEmpty(allPage)&& Integer.parseInt(nextPage)<1){
            Toast.makeText(mContext, "已无后页", Toast.LENGTH_SHORT).show();
            pullToRefreshGridView.onRefreshComplete();
        }else {
            if (!StringUtils.isNullOrEmpty(nextPage) && !StringUtils.isNullOrEmpty(allPage)){
                getData();
            }else{
                // Reached while nextPage or allPage is empty, including before the first parsed
                // response, when allPage is still null.
                Toast.makeText(mContext, "接口返回的数据参数有问题！！", Toast.LENGTH_SHORT).show();
            }
            // The indicator is ended right after getData starts, before the response arrives; the
            // callback ends it again when the response comes back.
            pullToRefreshGridView.onRefreshComplete();
        }

    }

}
