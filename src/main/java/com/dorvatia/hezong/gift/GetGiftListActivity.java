/*
 * Shows the gifts the current user has received in a pull-to-refresh XListView, fetched page by
 * page from the server. BaseActivity's hooks set it up in order: the avatar image config first,
 * then the views and adapter, then a request for page 1. A refresh resets page to 1 and replaces
 * the adapter's list, while loading more raises page and appends the new page to that same list.
 * The page field is the cursor both paths share, and it is rolled back when a further page fails.
 */
package com.dorvatia.hezong.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.gift.response.GiftListResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 
 * 我收到的礼物
 */
public class GetGiftListActivity extends BaseActivity implements XListView.IXListViewListener{
	private TextView title_bar;
	private ImageView iv_back;
	private GetGiftListAdapter adapter;
	private XListView xlistview_get_gift_list_activity;
	private int page;
	
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_get_gift_list);
	}

	/**
	 * Must run before initView, since the adapter built there takes bitmapUtils and config; the
	 * default avatar serves as both the loading and the failure image.
	 */
	@Override
	public void dealLogicBeforeInitView() {
		// 创建BitmapUtils实例
		bitmapUtils = new BitmapUtils(this);
		// 创建BitmapDisplayConfig实例
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setAutoRotation(true);
		// 不显示原始图片
		config.setShowOriginal(false);
	}

	@Override
	public void initView() {
		xlistview_get_gift_list_activity = (XListView) findViewById(R.id.xlistview_get_gift_list_activity);
		title_bar = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_left);
		title_bar.setText("我收到的礼物");
		iv_back.setOnClickListener(this);
		adapter = new GetGiftListAdapter(this,bitmapUtils,config);
		xlistview_get_gift_list_activity.setAdapter(adapter);
		xlistview_get_gift_list_activity.setXListViewListener(this);
		xlistview_get_gift_list_activity.setPullLoadEnable(true);
		xlistview_get_gift_list_activity.setPullRefreshEnable(true);
	}

	@Override
	public void dealLogicAfterInitView() {
		page=1;
		String user_id = softApplication.getUserId_2();
		getDataFromServer(user_id,page+"");
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		}
	}
	/**
	 * 获取网络返回的数据
	 * @param user_id
	 * @param page
	 */
	public void getDataFromServer(final String user_id,String page){
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGiftRequest(user_id,page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GiftListResponse>() {

			@Override
			public void onComplete(GiftListResponse result,
					String resultString) {
				dismissProgressDialog();
				LogUtil.log("SAKI", 2, "====联网成功====="+user_id);
				// Both indicators are stopped whatever started the request, so this callback
				// serves the first load and pull-to-refresh alike.
				xlistview_get_gift_list_activity.stopLoadMore();
				xlistview_get_gift_list_activity.stopRefresh();
				// A null result shows the no-gifts toast; a non-null result whose state is not 1
				// leaves the list as it was and shows nothing.
				if(result==null){
					showToast("您未收到过礼物");
				}else{
					LogUtil.log("SAKI", 2, result.toString()+"=========");
					if(result.state==1){
						// Replaces the whole list, which is what makes a refresh drop pages loaded
						// earlier.
						adapter.setData(result.gift_list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	private void getMoreDataFromServer(final String user_id,String page){
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGiftRequest(user_id,page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GiftListResponse>() {

			@Override
			public void onComplete(GiftListResponse result,
					String resultString) {
				dismissProgressDialog();
				xlistview_get_gift_list_activity.stopLoadMore();
				xlistview_get_gift_list_activity.stopRefresh();
				// Example: with pages 1 to 3 shown, onLoadMore sets page to 4; if that reply is
				// null or its state is not 1, page goes back to 3, so the next pull asks for page
				// 4 again.
				if(result==null||result.state!=1){
					GetGiftListActivity.this.page--;
				}
				if(result!=null){
					if(result.state==1){
						// 追加到已有数据之后
						if(adapter.getData()==null){
							// Taken when no first page was stored yet, so this page becomes the
							// whole list; otherwise the branch below appends in place, skipping a
							// null gift_list.
							adapter.setData(result.gift_list);
						}else if(result.gift_list!=null){
							adapter.getData().addAll(result.gift_list);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resets the cursor so later load-more requests continue from page 2.
		page=1;
		getDataFromServer(softApplication.getUserId_2(),page+"");
	}
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// The page counter is raised before the request and is lowered again if the request
		// brings nothing back.
		page+=1;
		getMoreDataFromServer(softApplication.getUserId_2(),page+"");
	}


}
