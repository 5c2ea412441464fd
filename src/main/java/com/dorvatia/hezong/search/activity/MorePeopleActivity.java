/*
 * Lists users matching a search keyword page by page, using the "keyword" extra read before the
 * views are built. The page-1 request starts in initView. A pull-down sets page to 1 and swaps in
 * the reply's list, while a pull-up raises page and appends the next page to peopleList. After
 * every change peopleAdapter is handed that shared list and redrawn. Tapping a row opens
 * MyActivity with the chosen user's user_id.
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
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.search.adapter.SearchPeopleAdapter;
import com.dorvatia.hezong.search.bean.SearchPeople;
import com.dorvatia.hezong.search.response.SearchMorePeopleResponse;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MorePeopleActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private Intent intent;
	private TextView tv_title;
	private ImageView iv_left;
	private XListView lv_topic_hot;
	/**
	 * 相关用户集合
	 */
	private List<SearchPeople> peopleList = new ArrayList<SearchPeople>();
	/**
	 * The page last requested by this screen; onRefresh sets it back to 1.
	 */
	private int page = 1;
	private String keyword;//接收前面传进的搜索关键字
	private SearchPeopleAdapter peopleAdapter;
	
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
		// Avatars show the default image while they load and when loading fails.
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		
		lv_topic_hot = (XListView) findViewById(R.id.lv_topic_hot);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title.setText("相关用户");
		
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		getDataFromServer(keyword, page);
		
		// The adapter shares this activity's image loader and display settings.
		peopleAdapter = new SearchPeopleAdapter(this,bitmapUtils,config);
		lv_topic_hot.setAdapter(peopleAdapter);
		// Turns on pull-up loading and pull-down refresh; setXListViewListener sends both gestures
		// to this activity.
		lv_topic_hot.setPullLoadEnable(true);
		lv_topic_hot.setPullRefreshEnable(true);
		lv_topic_hot.setXListViewListener(this);
		
		lv_topic_hot.setOnItemClickListener(this);
		iv_left.setOnClickListener(this);

		// Image loads pause only while the list is flung, not during a slow scroll.
		lv_topic_hot.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,false,true));
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// The left icon finishes the screen; any other view id does nothing.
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
		// The launching intent is no longer needed here, because keyword was read from it in
		// dealLogicBeforeInitView.
		intent = new Intent(MorePeopleActivity.this, MyActivity.class);
		// Subtracting one maps list positions onto peopleList, for example position 2 to
		// peopleList.get(1).
		intent.putExtra("user_id", peopleList.get(position - 1).user_id);
		startActivity(intent);
		
	}

	@Override
	public void onRefresh() {
		page = 1;
		getDataFromServer(keyword, page);
	}

	@Override
	public void onLoadMore() {
		// Raised before the request goes out; the load-more callback lowers it again only when the
		// reply is null or its state is not "1".
		page++;
		getDataFromServerLoadMore(keyword, page);
	}
	
	/**
	 * 获取网络数据
	 */
	public void getDataFromServer(String keyWord,int page) {
		Request request = RequestMaker.getInstance().getSearchPeopleMoreRequest(keyWord,page);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMorePeopleResponse>() {

			@Override
			public void onComplete(SearchMorePeopleResponse result,
					String resultDesc) {
				// Stops the pull-down indicator first, so it also ends when the reply is null or
				// unsuccessful.
				lv_topic_hot.stopRefresh();
				if(result != null){
					//加载数据成功
					if(result.state.equalsIgnoreCase("1")){
						// Without hasMoreData, even a successful reply leaves peopleList as it
						// was.
						if(result.hasMoreData){
							// From here on peopleList is the reply's list, and later pages are
							// added to that same object.
							peopleList = result.list;
							peopleAdapter.setData(peopleList);
							peopleAdapter.notifyDataSetChanged();
						}
					}
				}
			}
    		
		});
	}
	
	//加载更多
		public void getDataFromServerLoadMore(String keyword , int page) {
			Request request = RequestMaker.getInstance().getSearchPeopleMoreRequest(keyword,page);
	    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SearchMorePeopleResponse>() {

				@Override
				public void onComplete(SearchMorePeopleResponse result,
						String resultDesc) {
					// Ends the pull-up indicator before the reply is examined.
					lv_topic_hot.stopLoadMore();
					// Example: page 4 was requested and fails, so page returns to 3 and the next
					// pull-up requests page 4 once more.
					if(result == null || !result.state.equalsIgnoreCase("1")){
						MorePeopleActivity.this.page--;
					}
					if(result != null){
						//加载数据成功
						if(result.state.equalsIgnoreCase("1")){
							if(result.hasMoreData){
								// Appends this page to the items already shown, then passes the
								// whole list back to the adapter.
								peopleList.addAll(result.list);
								peopleAdapter.setData(peopleList);
								peopleAdapter.notifyDataSetChanged();
							}else {
								// A successful reply that reports no more data adds nothing, and
								// page is not rolled back.
								showToast("没有更多数据");
							}
						}
					}
				}
	    		
			});
		}

}
