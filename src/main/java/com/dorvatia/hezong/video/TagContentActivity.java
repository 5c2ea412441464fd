/*
 * Lists the content for one tag in an XListView that supports both pull-to-refresh and load-more,
 * fetching pages from the server through RequestMaker's hot-tag request. The tag id and name come
 * from intent extras. The adapter shares this screen's BitmapUtils and two display configs. A
 * refresh reloads page 1 and replaces the adapter's list. Load-more advances a static page
 * counter, appends the results, and moves the counter back when a reply fails. Tapping a row opens
 * VideoDetailActivity with that row's content id, type and url.
 */
package com.dorvatia.hezong.video;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.bean.HotTagContentBean;
import com.dorvatia.hezong.home.bean.HotTagContentResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

public class TagContentActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
    private TextView tv_title;
    private ImageView iv_left;
    private XListView xlistview_video_list;
    /**
     * Because this field is static, every instance of this activity shares it. initView and
     * onRefresh reset it to 1 so that a new screen starts from the first page.
     */
    private static int page=1;
    private TagContentAdapter adapter;


    public BitmapUtils bitmapUtils;
    public BitmapDisplayConfig config;
    public BitmapDisplayConfig config2;
    private String tag_id;
    private String tag_name;
    private String category_name;
    private String category_id;

    public int m_width;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent=getIntent();
        tag_id=intent.getStringExtra("TAG_ID");
        tag_name=intent.getStringExtra("TAG_NAME");
        // The intent must carry an extras bundle, or getString on the null bundle throws. The tag
        // id and name on the lines above come from the same bundle.
        Bundle mbundle=intent.getExtras();
        category_id=mbundle.getString("category_id");
        category_name=mbundle.getString("category_name");
        // config goes to the adapter as its avatar config, with the default-avatar placeholder.
        // config2 becomes the adapter's cover config, with the small icon as placeholder and
        // failure image.
        bitmapUtils = new BitmapUtils(TagContentActivity.this);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
        config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
        config.setAutoRotation(true);
        config.setShowOriginal(false);

        config2 = new BitmapDisplayConfig();
        config2.setLoadingDrawable(getResources().getDrawable(R.drawable.wechat_icon_28x28));
        config2.setLoadFailedDrawable(getResources().getDrawable(R.drawable.wechat_icon_28x28));
        config2.setAutoRotation(true);
        config2.setShowOriginal(false);

    }

    @Override
    public void initView() {
        iv_left= (ImageView) findViewById(R.id.iv_left);
        tv_title= (TextView) findViewById(R.id.tv_title);
        xlistview_video_list = (XListView) findViewById(R.id.xlistview_video_list);

        tv_title.setText(tag_name);
        iv_left.setOnClickListener(this);
        // The screen width passed here becomes the side of each row's square cover in the adapter.
        adapter = new TagContentAdapter(TagContentActivity.this, bitmapUtils, config,config2,getScreenWidth());

        // Resets the page field and loads page 1.
        page=1;
        getDataFromServer(tag_id, page);
        xlistview_video_list.setAdapter(adapter);
        xlistview_video_list.setXListViewListener(this);
        xlistview_video_list.setPullLoadEnable(true);
        xlistview_video_list.setPullRefreshEnable(true);
        xlistview_video_list.setOnItemClickListener(this);
        // xUtils' PauseOnScrollListener takes the flags (pauseOnScroll, pauseOnFling), so image
        // loading keeps going during a normal scroll and pauses only during a fling.
        xlistview_video_list.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
        LogUtil.log("LLLLLLLLLLLLLL"+category_id);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }

    }
    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1 and replaces the list, whatever page load-more had
        // reached.
        page=1;
        getDataFromServer(tag_id,page);
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request. getMoreDataFromServer moves it back if the
        // reply fails, so the next pull asks for the same page again.
        page++;
        getMoreDataFromServer(tag_id,page);
    }
    /**
     * Replaces the adapter's whole list with the result. stopRefresh and stopLoadMore run on every
     * reply.
     */
    public void getDataFromServer(String tag_id,int page){
        // The dialog and both list indicators are cleared on every reply, including a null one. A
        // state other than 1 leaves the current list as it was.
        showProgressDialog();

        Request request = RequestMaker.getInstance().getHotTagContent(tag_id, page, softApplication.getUserId_2());
        getNetWorkDate(request,
                new HttpRequestAsyncTask.OnCompleteListener<HotTagContentResponse>() {
                    @Override
                    public void onComplete(HotTagContentResponse result, String resultString) {
                        dismissProgressDialog();
                        xlistview_video_list.stopLoadMore();
                        xlistview_video_list.stopRefresh();
                        if(result!=null) {
                            if (result.state == 1) {
                                LogUtil.log("SAKI", Log.VERBOSE, result.toString() + "====");
                                adapter.setData(result.tag_content_list);
                                adapter.notifyDataSetChanged();

                            }
                        }else{
                            LogUtil.log("SAKI", Log.VERBOSE, "==返回的result是null==");
                        }
                    }
                });
    }

    /**
     * Appends one page to the current list. The indicators and the progress dialog are cleared on
     * every reply path.
     */
    public void getMoreDataFromServer(String tag_id,int page){
        showProgressDialog();

        Request request = RequestMaker.getInstance().getHotTagContent(tag_id, page, softApplication.getUserId_2());
        getNetWorkDate(request,
                new HttpRequestAsyncTask.OnCompleteListener<HotTagContentResponse>() {


                    @Override
                    public void onComplete(HotTagContentResponse result, String resultString) {
                        xlistview_video_list.stopLoadMore();
                        // This rolls back a failed page. For example, when a request for page 3
                        // returns null, the counter goes back to 2, and the next load-more asks
                        // for page 3 again.
                        if(result==null||result.state!=1){
                            TagContentActivity.page--;
                        }
                        if(result!=null){
                            if(result.state==1){

                                // When hasMoreData is false, the returned items are not appended
                                // and a toast is shown. The counter stays advanced in that case.
                                if(result.hasMoreData){
                                    dismissProgressDialog();
                                    xlistview_video_list.stopLoadMore();
                                    xlistview_video_list.stopRefresh();

                                    // This adds to the adapter's list in place, so setData must
                                    // already have stored a non-null list, or getData() returns
                                    // null here.
                                    adapter.getData().addAll(result.tag_content_list);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(TagContentActivity.this,"没有更多数据",Toast.LENGTH_SHORT).show();
                                    dismissProgressDialog();
                                }
                            }else{
                                dismissProgressDialog();
                            }
                        }else{
                            dismissProgressDialog();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list position is taken as one higher than the item's index in the adapter, so
        // tapping position 1 opens item 0. The item's content_url must be non-null because
        // toString() is called on it.
        Intent intent=new Intent(TagContentActivity.this,VideoDetailActivity.class);
        intent.putExtra("content_id", adapter.getData().get(position - 1).content_id);
        intent.putExtra("content_type", adapter.getData().get(position - 1).type);
        intent.putExtra("content_url", adapter.getData().get(position - 1).content_url.toString());
        startActivity(intent);
    }
}
