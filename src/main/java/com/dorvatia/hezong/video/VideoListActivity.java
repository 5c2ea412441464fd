/*
 * Shows a paged list of videos for one category, whose id and name come from the launching
 * intent's extras. initView builds the list adapter and requests page 1. Pull-to-refresh reloads
 * page 1 and replaces the adapter's data, while load-more requests the next page and appends it.
 * Both requests show a progress dialog and stop the list's pull indicators when a response
 * arrives. Tapping a row opens VideoDetailActivity with that item's id, type and URL.
 */
package com.dorvatia.hezong.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.video.bean.VideoListBean;
import com.dorvatia.hezong.video.response.VideoListResponse;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.List;

public class VideoListActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private ImageView iv_left;
	private XListView xlistview_video_list;
	private VideoListAdapter adapter;
	private String category_id;
	private TextView tv_title;
	private String category_name;
	/**
	 * Static, so the value is shared by every instance of this activity. onRefresh resets it to 1,
	 * and so does the first load in initView.
	 */
	private static int page = 1;
	/**
	 * Display config for author avatars, with the default avatar as its loading and failure image.
	 */
	public BitmapDisplayConfig config;
	/**
	 * Display config for cover images, passed to the adapter as its large-image config.
	 */
	public BitmapDisplayConfig config2;
	public BitmapUtils bitmapUtils;
	public int m_width;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_list);
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// Expects the launching intent to carry extras holding category_id and category_name;
		// getExtras returns null when an intent has no extras.
		Bundle bundle = intent.getExtras();
		category_id = bundle.getString("category_id");
		category_name = bundle.getString("category_name");
		//使用xutile加载图片
		bitmapUtils = new BitmapUtils(this);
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
		iv_left = (ImageView)findViewById(R.id.iv_left);
		tv_title = (TextView)findViewById(R.id.tv_title);
		xlistview_video_list = (XListView)findViewById(R.id.xlistview_video_list);
		tv_title.setText(category_name);
		// The activity itself is the click listener; onClickEvent finishes the activity for this
		// id.
		iv_left.setOnClickListener(this);
		// The screen width becomes the side length of each square cover image in the adapter.
		adapter=new VideoListAdapter(this,bitmapUtils,config,config2,getScreenWidth());
		xlistview_video_list.setAdapter(adapter);
		xlistview_video_list.setXListViewListener(this);
		xlistview_video_list.setPullLoadEnable(true);  
		xlistview_video_list.setPullRefreshEnable(true); 
		xlistview_video_list.setOnItemClickListener(this);
		// Hands scroll events to BitmapUtils so it can pause image loading, according to these
		// flags, while the list moves.
		xlistview_video_list.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false,true));
		LogUtil.log("LLLLLLLLLLLLLL"+category_id);
		page = 1;
		getDataFromServer(category_id,page);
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
		page = 1;
		// Passing page 1 means the response replaces every page shown so far.
		getDataFromServer(category_id,page);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. On failure the callback steps it back, so a
		// retry asks for the same page. For example, page 2 becomes 3; if that request fails it
		// returns to 2, and the next load-more asks for 3 again.
		page = page + 1;
		getMoreDataFromServer(category_id,page);
	}

	/**
	 * The page parameter shadows the static field, so the request uses the value passed in.
	 */
	public void getDataFromServer(String category_id,int page){
		this.showProgressDialog();
		 Request request = RequestMaker.getInstance().getVideoListRequest(category_id,page); 
		 // The listener is called with the parsed response. A null result is treated the same as a
		 // state other than 1.
		 this.getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VideoListResponse>() { 
				@Override 
				public void onComplete(VideoListResponse result, String resultStr) { 
					// The progress dialog and the refresh/load-more indicators are always dismissed.
					// Only a non-null response with state 1 changes the data.
					dismissProgressDialog(); 
					xlistview_video_list.stopLoadMore();
					xlistview_video_list.stopRefresh();
					if (result != null && result.state == 1) { 
						List<VideoListBean> bean = result.plaza_video;
						// Replaces the adapter's list outright, so earlier pages are dropped.
						adapter.setData(bean);
						adapter.notifyDataSetChanged();
					}
				}
			});
	}
	
	public void getMoreDataFromServer(String category_id,int page){
		this.showProgressDialog();
		 Request request = RequestMaker.getInstance().getVideoListRequest(category_id,page); 
		 // Same request as a refresh, but the callback appends the result to the current list
		 // instead of replacing it.
		 this.getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VideoListResponse>() { 
				@Override 
				public void onComplete(VideoListResponse result, String resultStr) { 
					// As on refresh, the progress dialog and both pull indicators are ended before
					// the result is checked.
					dismissProgressDialog(); 
					xlistview_video_list.stopLoadMore();
					xlistview_video_list.stopRefresh();
					if (result == null || result.state != 1) {
						// Undoes the increment made in onLoadMore, so the page counter again
						// matches the last page that was loaded.
						VideoListActivity.page--;
					}
					if (result != null && result.state == 1) { 
						List<VideoListBean> bean = result.plaza_video;
						// This appends to the list the adapter already holds, or sets it if
						// the adapter has no list yet.
						if (adapter.getData() == null) {
							adapter.setData(bean);
						} else {
							// Appends in place to the list object the adapter already holds, which
							// is the list from an earlier response.
							adapter.getData().addAll(bean);
						}
						adapter.notifyDataSetChanged();
					}
				}
			});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is offset by one for the list header
		Intent intent = new Intent(this,VideoDetailActivity.class);
		intent.putExtra("content_id", adapter.getData().get(position-1).content_id);
		intent.putExtra("content_type", adapter.getData().get(position-1).type);
		// Calls toString on content_url, so each item needs a non-null URL.
		intent.putExtra("content_url", adapter.getData().get(position-1).content_url.toString());
		startActivity(intent);
	}
}
