/*
 * Shows a paged list of content matching a search keyword, taken from the "keyword" extra before
 * the views are built. initView issues the page-1 request. Pull-to-refresh resets page to 1 and
 * replaces contentList, while pull-up raises page and appends the next page's items. Both paths
 * share page, contentList and contentAdapter, and after each change the adapter is given the whole
 * list and told to redraw. Tapping a row opens VideoDetailActivity with that item's content_id.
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
import com.dorvatia.hezong.search.adapter.SearchContentAdapter;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.dorvatia.hezong.search.response.SearchMoreContentResponse;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MoreContentActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private Intent intent;
	private TextView tv_title;
	private ImageView iv_left;
	private XListView lv_topic_hot;
	/**
	 * 相关内容集合
	 */
	private List<SearchContent> contentList =  new ArrayList<SearchContent>();
	/**
	 * The page last requested by this screen; onRefresh sets it back to 1.
	 */
	private int page = 1;
	private String keyword;//接收前面传进的搜索关键字
	private SearchContentAdapter contentAdapter;
	
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_topic);
	}

	@Override
	public void dealLogicBeforeInitView() {
		intent = getIntent();
		keyword = intent.getStringExtra("keyword");
	}

	@Override
	public void initView() {
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		// Both the loading and the failure image are the default avatar, so rows show it until a
		// picture arrives or when it cannot be loaded.
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		
		lv_topic_hot = (XListView) findViewById(R.id.lv_topic_hot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title.setText("相关内容");
		
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		// The adapter exists before the first request is issued, so the completion callback has an
		// adapter to fill.
		contentAdapter = new SearchContentAdapter(this,bitmapUtils,config);
		
		//加载数据
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		getDataFromServer(keyword, page);
		
		lv_topic_hot.setAdapter(contentAdapter);
		// Enables both pull gestures; the listener set next routes them to onRefresh and
		// onLoadMore.
		lv_topic_hot.setPullLoadEnable(true);
		lv_topic_hot.setPullRefreshEnable(true);
		lv_topic_hot.setXListViewListener(this);
		
		lv_topic_hot.setOnItemClickListener(this);
		iv_left.setOnClickListener(this);

		// Image loading pauses during flings but continues during ordinary scrolling.
		lv_topic_hot.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,false,true));
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Only the left header icon is handled, and it closes the screen; clicks on any other id
		// are ignored.
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The intent field is reused here; keyword was already copied out of the launching intent,
		// so nothing later reads the old one.
		intent = new Intent(MoreContentActivity.this, VideoDetailActivity.class);
    	// List positions are one ahead of contentList: position 1 opens item 0, and position 3
    	// opens item 2.
    	intent.putExtra("content_id", contentList.get(position-1).content_id);
    	startActivity(intent);
	}

	@Override
	public void onRefresh() {
		page = 1;
		// A refresh reply replaces contentList rather than appending to it.
		getDataFromServer(keyword,page);
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request and rolled back when the reply fails, but not when it
		// has no more data.
		page++;
		getDataFromServerLoadMore(keyword,page);
	}
	
	
	/**
	 * 获取第一次请求的数据
	 */
	public void getDataFromServer(String keyWord,int page) {
		Request request = RequestMaker.getInstance().getSearchContentMoreRequest(keyWord,page);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMoreContentResponse>() {

			@Override
			public void onComplete(SearchMoreContentResponse result,
					String resultDesc) {
				// The refresh indicator is stopped before any check, so it ends on failure as well
				// as on success.
				lv_topic_hot.stopRefresh();
				if(result != null){
					//加载数据成功
					if(result.state.equalsIgnoreCase("1")){
						// The list is replaced only when hasMoreData is set; a failed reply, or a
						// successful one with hasMoreData false, leaves the shown items unchanged.
						if(result.hasMoreData){
							// contentList now refers to the reply's own list, and later load-more
							// replies are appended to it.
							contentList = result.list;
							contentAdapter.setData(contentList);
							contentAdapter.notifyDataSetChanged();
						}
					}
				}
			}
    		
		});
	}
	
	/**
	 * 加载更多数据
	 */
	public void getDataFromServerLoadMore(String keyword,int page) {
		Request request = RequestMaker.getInstance().getSearchContentMoreRequest(keyword,page);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMoreContentResponse>() {

			@Override
			public void onComplete(SearchMoreContentResponse result,
					String resultDesc) {
				// The load-more indicator is stopped whatever the outcome.
				lv_topic_hot.stopLoadMore();
				// Worked case: page is 2 and onLoadMore raises it to 3; if this reply is null or
				// its state is not "1", page drops back to 2, so the next pull asks for page 3
				// again.
				if(result == null || !result.state.equalsIgnoreCase("1")){
					MoreContentActivity.this.page--;
				}
				if(result != null){
					//加载数据成功
					if(result.state.equalsIgnoreCase("1")){
						if(result.hasMoreData){
							// The new page is appended to contentList, and the same list object is
							// handed back to the adapter.
							contentList.addAll(result.list);
							contentAdapter.setData(contentList);
							contentAdapter.notifyDataSetChanged();
						}else {
							// Reached only on a successful reply without more data; nothing is
							// added and page keeps the number just requested.
							showToast("没有更多数据");
						}
					}
				}
			}
    		
		});
	}

}
