/*
 * Shows a paged list of a user's fans or of the users they follow, chosen by the extras built in
 * createIntent. loadData picks the endpoint from listType and sends the current page. Page 1
 * replaces the list, and later pages are appended. Pull-to-refresh resets to page 1, and
 * LoadMoreHelper advances the page when the list is scrolled to its end. A PositionEvent received
 * while the screen is resumed sends a follow request for that row, updates the row's is_follow
 * flag and posts a FollowStatusEvent.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.FansAdapter;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.event.FollowStatusEvent;
import com.dorvatia.hezong.event.PositionEvent;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.model.FansModel;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.widget.LoadMoreHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FansActivity extends BaseActivity {

    @Bind(R.id.navigation_left_iv)
    ImageView navigationLeftIv;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.fans_recyclerview)
    RecyclerView fansRecyclerview;
    @Bind(R.id.fans_refreshlayout)
    SwipeRefreshLayout fansRefreshlayout;

    private int listType; //0代表是粉丝列表，1代表是关注列表
    private String userId;
    List<FansModel.DataEntity> fansList;

    /**
     * The page counter is 1-based and shared by refresh, load-more and the request callbacks,
     * which read it when the reply arrives.
     */
    int page = 1;

    FansAdapter fansAdapter;

    LoadMoreHelper loadMoreHelper;

    @OnClick(R.id.navigation_left_iv)
    void close() {
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so only the list on screen receives
        // PositionEvents (another list lower on the stack would toggle the same follow back).
        EventBus.getDefault().register(this);
    }

    /**
     * isFans is stored as FANSORATTENED and becomes listType: 0 opens the fans list, 1 opens the
     * follow list.
     */
    public static Intent createIntent(Context context,String userId, int isFans) {
        Intent intent = new Intent(context, FansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("USERID",userId);
        bundle.putInt("FANSORATTENED",isFans);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void initViewAfterOnCreate() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, listType stays 0 and userId stays null, so the fans list is requested.
        if(bundle!=null) {
            listType =  bundle.getInt("FANSORATTENED");
            userId = bundle.getString("USERID");
        }
        String title = (listType == 0 ? "粉丝列表" : "关注列表");
        setTitleStr(title);

        fansList = new ArrayList<>();
        fansRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list. Later replies reach it through setData.
        fansAdapter = new FansAdapter(this,fansList);
        fansRecyclerview.setAdapter(fansAdapter);
        fansRefreshlayout.setColorSchemeResources(R.color.pinkle);
        loadMoreHelper = new LoadMoreHelper(loadMoreListener,fansRecyclerview,fansAdapter);
    }

    @Override
    public void initDataAfterOnCreate() {
        loadData();
        fansRefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
    }

    LoadMoreHelper.LoadMoreListener loadMoreListener = new LoadMoreHelper.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page is advanced before loadData reads it. A failed request steps it back.
            page++;
            loadData();
            StringBuilder builder = new StringBuilder("doLoadMore").append(page);
        }
    };

    private void loadData() {
        if(listType == 0) {

            requestData("/interaction/fans_list/", mAppClient.getFansListParams(userId, UserInfo.getInstance().getUser_id(), page+""), "", new RequestCallBack() {
                @Override
                public void callBack(JsonObject response, JsonArray resultkey, int errorCode, String msg, boolean success) {
                    // The refresh spinner stops whether the request succeeded or not.
                    fansRefreshlayout.setRefreshing(false);

                    if (success) {
                        FansModel fansModel = JsonUtil.deserialize(response, FansModel.class);
                        // On page 1 the field is pointed at the list from the reply. Later pages
                        // append to whatever list the field then holds.
                        if (page > 1) {
                            fansList.addAll(fansModel.getData());
                        } else
                            fansList = fansModel.getData();
                        // A next_page of zero or less turns load-more off. For example, "0" stops
                        // further loading, while "3" leaves it on.
                        int nextPage = Integer.parseInt(fansModel.getNext_page());
                        loadMoreHelper.setNoMoreData(nextPage <= 0);
                        fansAdapter.setData(fansList);
                    } else if (page > 1) {
                        // For example, if loading page 3 fails, the page drops back to 2, so the
                        // next load-more asks for page 3 again. A failure on page 1 leaves the
                        // page at 1.
                        page--;
                    }
                }
            });
        } else if(listType == 1) {
            // Same reply handling as the fans branch, but for the follow-list endpoint.
            requestData("/interaction/follow_list/",mAppClient.getFollowListParams(userId, UserInfo.getInstance().getUser_id(), page+""), "", new RequestCallBack() {
                @Override
                public void callBack(JsonObject response, JsonArray resultkey, int errorCode, String msg, boolean success) {
                    fansRefreshlayout.setRefreshing(false);
                    if (success) {
                        FansModel fansModel = JsonUtil.deserialize(response, FansModel.class);
                        if (page > 1) {
                            fansList.addAll(fansModel.getData());
                        } else
                            fansList = fansModel.getData();
                        int nextPage = Integer.parseInt(fansModel.getNext_page());
                        loadMoreHelper.setNoMoreData(nextPage <= 0);
                        fansAdapter.setData(fansList);
                    } else if (page > 1) {
                        page--;
                    }
                }
            });
        }

    }

    @Subscribe
    public void onEventMainThread(final PositionEvent event) {
        // The event's position indexes fansList directly, so it must match the row order the
        // adapter was last given.
        String follow_user_id = fansList.get(event.getPosition()).getUser_id();

        final int position = event.getPosition();
        requestData("/interaction/follow/", mAppClient.setFollowUser(UserInfo.getInstance().getUser_id(), follow_user_id), "", new RequestCallBack() {
            @Override
            public void callBack(JsonObject response, JsonArray resultkey, int errorCode, String msg, boolean success) {
                // The reply's message is shown whether the request succeeded or failed.
                BaseModel baseModel = JsonUtil.deserialize(response, BaseModel.class);
                toShow(baseModel.msg);
                if(success) {
                    // The new state is inferred from the message text. "关注成功" means now following,
                    // and any other successful message means unfollowed. For example, success with
                    // "关注成功" sets is_follow to "1".
                    boolean isFollow = baseModel.msg.equals("关注成功");
                    EventBus.getDefault().post(new FollowStatusEvent(isFollow));

                    fansList.get(position).setIs_follow(isFollow?"1":"0");
                    fansAdapter.setData(fansList);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so each resume registers exactly once.
        EventBus.getDefault().unregister(this);
    }
}
