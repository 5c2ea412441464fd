/*
 * Shows the friend feed in a pull-to-refresh list, ten items per page, fetched for the current
 * user id from softApplication. initView and onRefresh reset pageString to 1 and call
 * getDataFromServer, which replaces the adapter's list. onLoadMore advances pageString and calls
 * getMoreDataFromServer, which appends to that list. Both build the same request through
 * RequestMaker and handle the reply in an async callback that first closes the progress dialog and
 * the list's loading indicators. Tapping a row opens VideoDetailActivity with that item's id, type
 * and url.
 */
package com.dorvatia.hezong.dynamic;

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
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.HashMap;

public class FriendsDynamicActivity extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	private TextView tv_title;
	private ImageView iv_left;
	
	
	private XListView xlistview_friend_dynamic;
	private static int page = 1;
	/**
	 * Page number sent as the "page" parameter: set to 1 for full loads and stepped up or down by
	 * load-more.
	 */
	public int pageString;
	
	private FriendsDynamicAdapter adapter;
	
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	public BitmapDisplayConfig config2;
	public int m_width;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_friends_dynamic);
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		// config, with the default avatar as its placeholder, becomes the adapter's avatar config;
		// config2, with the wechat icon, becomes its cover config.
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);

		config2 = new BitmapDisplayConfig();
		config2.setLoadingDrawable(getResources().getDrawable(
				R.drawable.wechat_icon_28x28));
		config2.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.wechat_icon_28x28));
		config2.setAutoRotation(true);
		config2.setShowOriginal(false);

		
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		xlistview_friend_dynamic = (XListView) findViewById(R.id.xlistview_friend_dynamic);
		
		tv_title.setText("好友动态");
		
		iv_left.setOnClickListener(this);
		
		// The screen width is handed over so the adapter can lay out each cover as a square as
		// wide as the screen.
		adapter = new FriendsDynamicAdapter( FriendsDynamicActivity.this,
				bitmapUtils, config, config2, getScreenWidth());

		xlistview_friend_dynamic.setAdapter(adapter);
		xlistview_friend_dynamic.setXListViewListener(this);
		xlistview_friend_dynamic.setPullLoadEnable(true);
		xlistview_friend_dynamic.setPullRefreshEnable(true);
		xlistview_friend_dynamic.setOnItemClickListener(FriendsDynamicActivity.this);
		// With these flags, image loading pauses only while the list is flinging, not during
		// ordinary scrolls.
		xlistview_friend_dynamic.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		
		// The request carries the page number, a page size "number" of 10 and the "yes" flag,
		// built the same way in onRefresh and onLoadMore.
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageString = 1;
		pageMap.put("yes", "yes");
		pageMap.put("page", String.valueOf(pageString));
		pageMap.put("number", "10");
		getDataFromServer(softApplication.getUserId_2(), pageMap);
		
		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		}
		
	}
	
	/**
	 * A pull-down refresh reloads page 1 and replaces the whole list, dropping any pages that
	 * load-more appended.
	 */
	@Override
	public void onRefresh() {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		pageString = 1;
		pageMap.put("yes", "yes");
		pageMap.put("page", String.valueOf(pageString));
		pageMap.put("number", "10");
		getDataFromServer(softApplication.getUserId_2(), pageMap);
	}

	@Override
	public void onLoadMore() {
		HashMap<String, String> pageMap = new HashMap<String, String>();
		// Raised before the request and lowered again when the response is null or fails; it stays
		// advanced when the reply brings no items.
		pageString++;
		pageMap.put("yes", "yes");
		pageMap.put("page", String.valueOf(pageString));
		pageMap.put("number", "10");
		getMoreDataFromServer(softApplication.getUserId_2(), pageMap);
	}
	
	/**
	 * 加载好友动态
	 */
	public void getDataFromServer(String s_id, HashMap<String, String> pageMap) {
		showProgressDialog();
		// Both loads send the same request; they differ only in how the reply is applied.
		Request request = RequestMaker.getInstance().getFriendsDynamicRequest(s_id, pageMap);

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FriendsDynamicResponse>() {

			@Override
			public void onComplete(FriendsDynamicResponse result, String paramString) {
				// The progress dialog and the list's refresh and load-more indicators stop on
				// every reply.
				dismissProgressDialog();
				xlistview_friend_dynamic.stopLoadMore();
				xlistview_friend_dynamic.stopRefresh();
				if (result == null) {
					return;
				}
				// hasMoreData is false only when circle_list was not an array; the old list then
				// stays and a toast is shown. An empty array still replaces the list with nothing.
				if (result.state == 1) {// 成功
					if (result.hasMoreData) {
						adapter.setData(result.circle_list);
						adapter.notifyDataSetChanged();
					} else {
						showToast("没有数据");
					}
				}

			}
		});
	}
	

	/**
	 * 加载更多好友动态
	 */
	public void getMoreDataFromServer(String s_id, HashMap<String, String> pageMap) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getFriendsDynamicRequest(s_id, pageMap);

		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FriendsDynamicResponse>() {

			@Override
			public void onComplete(FriendsDynamicResponse result, String paramString) {
				dismissProgressDialog();
				xlistview_friend_dynamic.stopLoadMore();
				xlistview_friend_dynamic.stopRefresh();
				// For example, pageString at 2 becomes 3 in onLoadMore; a failed reply brings it
				// back to 2, so the next pull asks for page 3 again.
				if (result == null || result.state != 1) {
					pageString--;
				}
				if (result == null) {
					return;
				}
				if (result.state == 1) {// 成功
					// A false hasMoreData means circle_list was not an array; because state was 1,
					// pageString stays advanced in this case too.
					if (result.hasMoreData) {
						if (result.circle_list.size() != 0) {
							// Appends into the adapter's own list, or makes this page the list when
							// no earlier load set one.
							if (adapter.getData() == null) {
								adapter.setData(result.circle_list);
							} else {
								adapter.getData().addAll(result.circle_list);
							}
							adapter.notifyDataSetChanged();
						} else {
							showToast("没有更多数据");
						}
						
					} else {
						showToast("没有更多数据");
					}
				}

			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent in = new Intent(FriendsDynamicActivity.this,VideoDetailActivity.class);
		// position - 1 maps the clicked row back into the adapter's list, so list position 0 is
		// treated as a row outside the data.
		in.putExtra("content_id",adapter.getData().get(position - 1).content_id);
		in.putExtra("content_type", adapter.getData().get(position - 1).type);
		in.putExtra("content_url",adapter.getData().get(position - 1).content_url.toString());
		startActivity(in);
	}

}
