/*
 * Shows a paged list of recommended live entries with pull-down refresh and pull-up paging.
 * getData requests the page held in nextPage. Its callback hides the progress bar and warning,
 * fills one of two adapters, restores the scroll position and stores the next and total page
 * strings from the response. Pull-down resets nextPage, listPosition and adapter before calling
 * getData, while pull-up calls it only while both page strings are present and nextPage is at
 * least 1. The two lists are created in initDataAfterOnCreate before the first request, so the
 * failure branch can read their sizes.
 */
package com.dorvatia.hezong.home.frag;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.TBaseAdapter;
import com.dorvatia.hezong.base.BaseFragment;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.home.frag.adapter.ListAdapterForData;
import com.dorvatia.hezong.home.frag.adapter.ListAdapterForDefaultData;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.pullToRefresh.PullToRefreshBase;
import com.rallerel.pullToRefresh.PullToRefreshListView;

import java.util.ArrayList;

public class RecommendFragment extends BaseFragment implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    private PullToRefreshListView pullRefreshListView;  // 刷新布局
    private TBaseAdapter adapter;   // 适配器
    private ArrayList<LiveBean.DataBean> listData;  // 结果实体类
    private ArrayList<LiveBean.DataDefaultBean> listDataDefault;    // 默认的实体类
    private ProgressBar progressBar;
    private TextView tv_warnning;   // 警告
    /**
     * Page string sent with the next request, starting at "1"; after each parsed response it holds
     * the server's next_page value, and "1" also marks a load whose results replace rather than
     * append.
     */
    private String nextPage = "1";
    private String allPage;
    /**
     * List position to scroll to after the next response is shown; reset to 0 on pull-down.
     */
    private int listPosition;   // 显示位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContenLayout(R.layout.fragment_recommend);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initViewAfterOnCreate() {
        progressBar = (ProgressBar) findById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        pullRefreshListView = (PullToRefreshListView) findById(R.id.pullrefreshlistview);
        // BOTH mode makes the list fire both the pull-down and pull-up callbacks handled below.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);   // 上拉下拉刷新
        tv_warnning = (TextView) findById(R.id.tv_warnning);
        pullRefreshListView.setOnRefreshListener(this);

    }


    @Override
    public void initDataAfterOnCreate() {
        listDataDefault = new ArrayList<>();
        listData = new ArrayList<>();
        getData();


    }

    private void getData() {
        AppClient appClient = new AppClient();
        Log.i("lcs", "查看nextPage的值：" + nextPage);
        // parseInt throws if nextPage is null or not numeric, for example when the previous
        // response carried no next_page value.
        int page = Integer.parseInt(nextPage);
        requestData("/Live/Get_recommend_list/", appClient.setRecommendLiveParams(page), "", new RequestCallBack() {

            @Override
            public void callBack(JsonObject jData, JsonArray jArray, int code, String msg, boolean success) {
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }
                // Ends the pull indicator before the result is inspected, so it stops on success
                // and failure alike.
                pullRefreshListView.onRefreshComplete();
                if (tv_warnning.getVisibility() == View.VISIBLE) {
                    tv_warnning.setVisibility(View.GONE);
                }
                if (success) {
                    Log.i("lcs", "Recommend:...." + msg);
                    // The raw message string is passed to Utils.saveFile before it is parsed.
                    Utils.saveFile(msg);
                    LiveBean liveBean = JsonUtil.deserialize(jData, LiveBean.class);
                    if (liveBean == null) {

                        Log.i("lcs", "liveBean == null!!");
                        tv_warnning.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("lcs", "Recommend--------nextPage:" + nextPage + "......allPage:" + allPage);
                        // A null data list means the server's default entries are shown. The
                        // adapter kind is chosen while adapter is null, which is at first load
                        // and after a pull-down, or of the other kind.
                        if (liveBean.getData() == null) {   // 展示默认数据
                            if (!(adapter instanceof ListAdapterForDefaultData)) {
                                // The new adapter is backed by listDataDefault and cleared at
                                // once, so entries left from before a pull-down or a kind switch
                                // are not shown.
                                adapter = new ListAdapterForDefaultData(mContext, listDataDefault);
                                adapter.clearData();
                                pullRefreshListView.setAdapter(adapter);
                            }
                            // On page "1" the entries are cleared again even when the adapter is
                            // kept, so a first page replaces the list instead of extending it.
                            if ("1".equals(nextPage)) {
                                adapter.clearData();
                            }
                            adapter.addData(liveBean.getData_default());// 放入默认数据实体

                        } else {//展示返回数据
                            if (!(adapter instanceof ListAdapterForData)) {
                                adapter = new ListAdapterForData(mContext, listData);
                                adapter.clearData();
                                pullRefreshListView.setAdapter(adapter);
                            }
                            if ("1".equals(nextPage)) {
                                adapter.clearData();
                            }
                            adapter.addData(liveBean.getData());// 放入实体

                        }
                        adapter.notifyDataSetChanged();
                        ((ListView) pullRefreshListView.getRefreshableView()).setSelection(listPosition);
                        // Scroll target for the next load: with 10 items shown after the first
                        // page, listPosition becomes 11, and the next page's response scrolls to
                        // position 11.
                        listPosition = adapter.getCount() + 1;
                        // The page values change only on a parsed response; a failed request
                        // leaves them as they were, so the same page is asked for again.
                        nextPage = liveBean.getNext_page();
                        allPage = liveBean.getTotal_page();

                    }
                } else {
                    // The warning text is shown only when nothing has been loaded; otherwise the
                    // earlier entries stay and a timeout toast asks for a pull-down.
                    if (adapter == null && listData.size() == 0 && listDataDefault.size() == 0) {
                        tv_warnning.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "网络连接超时，请下拉刷新！", Toast.LENGTH_SHORT).show();
                    }

                    pullRefreshListView.onRefreshComplete();
                }
            }
        });

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        nextPage = "1";
        listPosition = 0;
        // Dropping the adapter makes the next response build a new one and attach it to the list.
        adapter = null;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i("lcs", "走这里没？");
        // A next page below 1 means there are no further pages; allPage is only checked for being
        // present and is never compared. Before the first parsed response allPage is null, so the
        // last branch reports bad parameters.
        if (!StringUtils.isNullOrEmpty(nextPage) && !StringUtils.isNullOrEmpty(allPage) && Integer.parseInt(nextPage) < 1) {
            Toast.makeText(mContext, "已无后页", Toast.LENGTH_SHORT).show();
            // In this branch the end of the refresh is posted 500 ms later rather than called
            // directly.
            pullRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRefreshListView.onRefreshComplete();
                }
            }, 500);
        } else if (!StringUtils.isNullOrEmpty(nextPage) && !StringUtils.isNullOrEmpty(allPage)) {
            getData();
        } else {
            Toast.makeText(mContext, "接口返回的数据参数有问题！！", Toast.LENGTH_SHORT).show();
            pullRefreshListView.onRefreshComplete();
        }
    }
}
