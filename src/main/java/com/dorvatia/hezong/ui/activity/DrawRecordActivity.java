/*
 * Shows a paged list of withdrawal records, with the total amount, for the user id stored in
 * shared preferences. The first page loads when data is initialised, a pull to refresh reloads
 * page 1, and scrolling to the end through LoadMoreHelper asks for the next page. Every response
 * runs through one callback. It replaces or extends the shared records list, hands the list to the
 * adapter and turns load-more off when the server reports no next page.
 */
package com.dorvatia.hezong.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.DrawRecordAdapter;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.model.DrawRecordList;
import com.dorvatia.hezong.widget.LoadMoreHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DrawRecordActivity extends BaseActivity {
    @Bind(R.id.btn_back_new)
    Button btn_back_new;
    @Bind(R.id.tv_topbar_title) TextView tv_topbar_title;
    @Bind(R.id.drawrecord_refreshlayout)
    SwipeRefreshLayout drawrecord_refreshlayout;
    @Bind(R.id.drawrecord_recyclerview)
    RecyclerView drawrecord_recyclerview;
    DrawRecordAdapter adapter;
    /**
     * Backing list given to the adapter; a page-1 response replaces it with the server's list, and
     * later pages append to it.
     */
    List<DrawRecordList.DrawRecordDetail> records;
    @Bind(R.id.tv_money_sum)
    TextView tv_money_sum;
    /**
     * Read once in initViewAfterOnCreate; it is an empty string when no user id is stored.
     */
    private String userId;
    /**
     * Page number sent to the server. The first load and refresh use page 1, and load-more
     * increments it.
     */
    int pageNum = 1;
    @Override
    protected final int getLayoutResId() {
        return R.layout.drawrecordactivity;
    }

    @Override
    public final void initViewAfterOnCreate() {
        userId = SharePreManager.getString("user_id", "", false);

        btn_back_new.setOnClickListener(this);
        tv_topbar_title.setText("领取记录");

        records = new ArrayList<>();
        adapter = new DrawRecordAdapter(DrawRecordActivity.this,records);
        drawrecord_recyclerview.setAdapter(adapter);
        drawrecord_refreshlayout.setColorSchemeResources(R.color.pinkle);
        // Created after the adapter is set. The listener field it receives is already assigned,
        // because field initialisers run at construction.
        loadMoreHelper = new LoadMoreHelper(loadMoreListener, this.drawrecord_recyclerview, adapter);
    }

    LoadMoreHelper loadMoreHelper;
    LoadMoreHelper.LoadMoreListener loadMoreListener = new LoadMoreHelper.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page number is raised before the request so that loadRecords sends the new
            // number; a failed request lowers it back.
            pageNum++;
            loadRecords();
            new StringBuilder().append("doLoadMore").append(
                    pageNum);
        }
    };

    @Override
    public final void initDataAfterOnCreate() {
        // Needs initViewAfterOnCreate to have run first, since the callback uses the adapter,
        // helper and views it sets up.
        loadRecords();
        drawrecord_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback replace the list rather than append to it.
                pageNum = 1;
                loadRecords();
            }
        });

    }

    private void loadRecords(){
        requestData("/Withdraw/list/",
                mAppClient.getWithdrawListParams(userId, "" + pageNum),
                "", new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject response, JsonArray responseArray, int statusCode,
                                         String msg, boolean isSuccess) {
                        // The refresh indicator is always turned off. On failure or a null response
                        // the list stays as it is and a load-more page number is stepped back.
                        drawrecord_refreshlayout.setRefreshing(false);
                        if (isSuccess && response!= null) {
                            final DrawRecordList drawRecords = JsonUtil.deserialize(response,DrawRecordList.class);
                            tv_money_sum.setText(drawRecords.getData().getMoney());

                            // Only pages above 1 append. Page 1 replaces the whole list.
                            if(pageNum >1){
                                records.addAll(drawRecords.getData().getData());
                            }else{
                                records = drawRecords.getData().getData();
                            }
                            int next_page = Integer.parseInt(drawRecords.getData().getNext_page());

                            // For example, next_page 0 turns load-more off, while 3 leaves it on.
                            loadMoreHelper.setNoMoreData(next_page <= 0);

                            // Passing records again keeps the adapter on the current list object,
                            // which changes after a page-1 reload.
                            adapter.setData(records);
                        } else if (pageNum > 1) {
                            pageNum--;
                        }
                    }
                });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //返回
            case R.id.btn_back_new:
                finish();
                break;
            default:
                break;
        }
    }
}
