/*
 * Lists topics matching a search keyword page by page, reading the keyword from the launching
 * intent's "keyword" extra. initView fires the page-1 request. Refresh resets page to 1 and
 * replaces topicList, and load-more raises page and appends. Both paths update the shared
 * topicList and topicAdapter, and a failed load-more rolls page back. A row tap opens
 * TopicActivity with that topic's id and tag.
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
import com.dorvatia.hezong.search.adapter.SearchTopicAdapter;
import com.dorvatia.hezong.search.bean.SearchTopic;
import com.dorvatia.hezong.search.response.SearchMoreTopicResponse;
import com.dorvatia.hezong.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MoreTopicActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private Intent intent;
	private TextView tv_title;
	private ImageView iv_left;
	private XListView lv_topic_hot;
	/**
	 * 相关话题集合
	 */
	private List<SearchTopic> topicList = new ArrayList<SearchTopic>();
	/**
	 * The page last requested by this screen; onRefresh sets it back to 1.
	 */
	private int page = 1;
	private String keyword;//接收前面传进的搜索关键字
	private SearchTopicAdapter topicAdapter;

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
		lv_topic_hot = (XListView) findViewById(R.id.lv_topic_hot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title.setText("相关话题");
		
		// Created before the first request, so the reply callback finds an adapter to update.
		topicAdapter = new SearchTopicAdapter(this);
		//加载数据
		getDataFromServer(keyword, page);
		lv_topic_hot.setAdapter(topicAdapter);
		
		// Both pull directions are enabled, and the listener registered next receives them as
		// onRefresh and onLoadMore.
		lv_topic_hot.setPullLoadEnable(true);
		lv_topic_hot.setPullRefreshEnable(true);
		lv_topic_hot.setXListViewListener(this);
		
		lv_topic_hot.setOnItemClickListener(this);
		iv_left.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Handles only the back icon, which closes the activity; other ids fall through.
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
		// Reuses the intent field; the keyword it held was copied out earlier.
		intent = new Intent(MoreTopicActivity.this, TopicActivity.class);
		// topicList is indexed by position minus one, so position 1 opens the first topic; its
		// topic_id travels under the key "tag_id".
		intent.putExtra("tag_id", topicList.get(position - 1).topic_id);
		intent.putExtra("topic_tag", topicList.get(position - 1).topic_tag);
		startActivity(intent);
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Fetches page 1 again; on success the reply's list replaces the current one.
		getDataFromServer(keyword, page);
	}

	@Override
	public void onLoadMore() {
		// Goes up before the request is sent and comes back down in the callback when the reply is
		// null or its state is not "1".
		page++;
		getDataFromServerLoadMore(keyword, page);
	}
	
	/**
	 * 获取网络数据
	 */
	public void getDataFromServer(String keyWord,int page) {
		Request request = RequestMaker.getInstance().getSearchTopicMoreRequest(keyWord,page);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMoreTopicResponse>() {

			@Override
			public void onComplete(SearchMoreTopicResponse result,
					String resultDesc) {
				// The refresh spinner stops before any result check, including for a null result.
				lv_topic_hot.stopRefresh();
				if(result != null){
					//加载数据成功
					if(result.state.equalsIgnoreCase("1")){
						// Only a successful reply with hasMoreData swaps the list; otherwise the
						// old topics stay.
						if(result.hasMoreData){
							// topicList becomes the reply's list, which later load-more replies
							// extend.
							topicList = result.list;
							topicAdapter.setData(topicList);
							topicAdapter.notifyDataSetChanged();
						}
					}
				}
			}
    		
		});
	}
	//加载更多
	public void getDataFromServerLoadMore(String keyword , int page) {
		Request request = RequestMaker.getInstance().getSearchTopicMoreRequest(keyword,page);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMoreTopicResponse>() {

			@Override
			public void onComplete(SearchMoreTopicResponse result,
					String resultDesc) {
				// Stops the load-more spinner regardless of the result.
				lv_topic_hot.stopLoadMore();
				// Trace: page 2 becomes 3 in onLoadMore; a null reply or a state other than "1"
				// puts it back to 2 for the next try.
				if(result == null || !result.state.equalsIgnoreCase("1")){
					MoreTopicActivity.this.page--;
				}
				if(result != null){
					//加载数据成功
					if(result.state.equalsIgnoreCase("1")){
						if(result.hasMoreData){
							// The new topics go onto the end of topicList, and the adapter is
							// handed the whole list again.
							topicList.addAll(result.list);
							topicAdapter.setData(topicList);
							topicAdapter.notifyDataSetChanged();
						}else {
							// Shown only on a successful reply without more data; page stays at
							// the number just requested.
							showToast("没有更多数据");
						}
					}
				}
			}
    		
		});
	}
}
