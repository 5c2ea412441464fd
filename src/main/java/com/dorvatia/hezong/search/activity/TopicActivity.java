/*
 * Shows a paged list of content for one topic, whose id and title come from the launching intent's
 * "tag_id" and "topic_tag" extras. The first load and pull-to-refresh request page 1 and replace
 * the adapter data. Load-more raises the page counter, requests that page and appends the results
 * to the adapter's list. When a load-more response is missing or its state is not 1, the counter
 * is stepped back so the next load-more asks for the same page again. Both callbacks stop the
 * progress dialog and the list's refresh and load-more indicators.
 */
package com.dorvatia.hezong.search.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.bean.HotTagContentBean;
import com.dorvatia.hezong.home.bean.HotTagContentResponse;
import com.dorvatia.hezong.search.adapter.TopicAdapter;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private XListView lv_topic_hot;
	private TopicAdapter adapter;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	private String tag_id;// 网络请求参数
	private TextView tv_title;
	private String topic_tag;
	/**
	 * The page last requested by this screen; onRefresh sets it back to 1.
	 */
	private int page = 1;
	private ImageView iv_left;
	/**
	 * A second display config with no placeholder drawables. It is given to the adapter next to
	 * the avatar config.
	 */
	public BitmapDisplayConfig config2;
	private Intent intent;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_topic);
	}

	@Override
	public void dealLogicBeforeInitView() {
		intent = getIntent();
		tag_id = intent.getStringExtra("tag_id");
		topic_tag = intent.getStringExtra("topic_tag");

	}

	@Override
	public void initView() {
		bitmapUtils = new BitmapUtils(TopicActivity.this);
		config = new BitmapDisplayConfig();
		// The same default avatar is shown while an image loads and when it fails.
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);

		config2 = new BitmapDisplayConfig();
		config2.setAutoRotation(true);
		config2.setShowOriginal(false);

		lv_topic_hot = (XListView) findViewById(R.id.lv_topic_hot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title.setText(topic_tag);
		adapter = new TopicAdapter(TopicActivity.this, bitmapUtils, config, config2, getScreenWidth());
		lv_topic_hot.setAdapter(adapter);
		lv_topic_hot.setPullLoadEnable(true);
		lv_topic_hot.setPullRefreshEnable(true);
		lv_topic_hot.setXListViewListener(TopicActivity.this);
		lv_topic_hot.setOnItemClickListener(this);
		iv_left.setOnClickListener(this);
		// Under xUtils, the two flags leave image loading running during a normal scroll but pause
		// it during a fling.
		lv_topic_hot.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,
				false, true));
		// The first load always asks for page 1.
		getDataFromServer(tag_id, 1);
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
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(TopicActivity.this,
				VideoDetailActivity.class);
		// The click position is shifted down by one before indexing the adapter data. Tapping list
		// position 1 reads data index 0, and position 3 reads index 2.
		intent.putExtra("content_id", ((HotTagContentBean) adapter.getData().get(position - 1)).content_id);
		intent.putExtra("content_type", ((HotTagContentBean) adapter.getData().get(position - 1)).type);
		intent.putExtra("avatar", ((HotTagContentBean) adapter.getData().get(position - 1)).avatar);
		intent.putExtra("nickname", ((HotTagContentBean) adapter.getData().get(position - 1)).nickname);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Resetting the counter means a load-more after a refresh asks for page 2.
		page = 1;
		getDataFromServer(tag_id, page);
	}

	
	@Override
	public void onLoadMore() {
		// The counter is raised before the request. From page 2 this requests page 3, and the
		// load-more callback steps it back to 2 if that request fails.
		page++;
		getDataFromServerLoadMore(tag_id, page);
	}

	
	/**
	 * The page parameter hides the field, so the value passed in is the one sent.
	 */
	private void getDataFromServer(String tag_id, int page) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getHotTagContent(tag_id,
				page, softApplication.getUserId_2());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotTagContentResponse>() {
			@Override
			public void onComplete(HotTagContentResponse result,
					String resultString) {
				// The dialog and the refresh and load-more indicators are stopped whether or not a
				// result arrives.
				dismissProgressDialog();
				lv_topic_hot.stopLoadMore();
				lv_topic_hot.stopRefresh();
				if (result != null) {
					LogUtil.log(result.toString());
					List<HotTagContentBean> hotItemBeans = new ArrayList<HotTagContentBean>();
					// The adapter's data is replaced only when the response reports hasMoreData.
					// Otherwise the list keeps what it showed before.
					if (result.hasMoreData) {
						hotItemBeans = result.tag_content_list;
						adapter.setData( hotItemBeans);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	private void getDataFromServerLoadMore(String tag_id, int page) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getHotTagContent(tag_id,
				page, softApplication.getUserId_2());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotTagContentResponse>() {
			@Override
			public void onComplete(HotTagContentResponse result,
					String resultString) {
				// As on the refresh path, the indicators stop even when the result is null.
				dismissProgressDialog();
				lv_topic_hot.stopLoadMore();
				lv_topic_hot.stopRefresh();
				// state is compared as a number here. A null response or any state other than 1
				// undoes the increment from onLoadMore.
				if (result == null || result.state != 1) {
					TopicActivity.this.page--;
				}
				List<HotTagContentBean> hotItemBeans = new ArrayList<HotTagContentBean>();
				if (result != null && result.hasMoreData) {
					hotItemBeans = result.tag_content_list;
					// If the adapter has no list yet, the new page becomes its data. Otherwise the
					// page is appended in place to the adapter's existing list.
					if (adapter.getData() == null) {
						adapter.setData(hotItemBeans);
					} else {
						adapter.getData().addAll(hotItemBeans);
					}
					adapter.notifyDataSetChanged();

				}
			}
		});
	}
}
