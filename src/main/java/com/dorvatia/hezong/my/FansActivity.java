/*
 * Shows the paged list of fans for the user whose id arrives in the launching intent, on an
 * XListView with pull-to-refresh and pull-to-load-more. The base activity's hooks set up the image
 * display config, then the views and the FansAdapter, then fetch page 1. onRefresh resets page to
 * 1 and replaces the list, while onLoadMore advances page and appends; a failed load-more rolls
 * the shared page field back. A row's follow button sends a follow request and, on success,
 * reloads from page 1, and tapping a row opens MyActivity for that user.
 */
package com.dorvatia.hezong.my;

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
import com.dorvatia.hezong.my.adapter.FansAdapter;
import com.dorvatia.hezong.my.bean.FansResponse;
import com.dorvatia.hezong.my.bean.MyGuanZhuResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.HashMap;

public class FansActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView xlistview_activity_fans;
	private TextView tv_title;
	private ImageView iv_left;
	private FansAdapter adapter;
	public String user_id;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	/**
	 * 1-based page of the latest request; onLoadMore raises it before sending and the load-more
	 * callback lowers it again on failure.
	 */
	private int page;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_fans);

	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// The launching intent must carry extras with a "user_id" string; with no extras at all
		// getExtras() returns null and this line throws.
		user_id = intent.getExtras().getString("user_id");
		bitmapUtils = new BitmapUtils(this);

		// 加载中默认显示图片
		config = new BitmapDisplayConfig();
		// bitmapUtils and config have to exist before initView, which passes both to the
		// FansAdapter constructor.
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.icon_dorvatia_120));
		// 加载失败显示图片
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.icon_dorvatia_120));
		config.setAutoRotation(true);
		// 图片原始显示
		config.setShowOriginal(false);
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		xlistview_activity_fans = (XListView) findViewById(R.id.xlistview_activity_fans);
		tv_title.setText("粉丝列表");
		iv_left.setOnClickListener(this);
		xlistview_activity_fans.setOnItemClickListener(this);
		adapter = new FansAdapter(this, bitmapUtils, config);

		// The row button reports only the other user's id; the follow request is sent for the
		// signed-in user id read from softApplication.
		adapter.setButtonOnClickListener(new FansAdapter.OnButtonClickListener() {
			@Override
			public void clickButton(String follow_userId) {
				getFollowDataFromServer(
						softApplication.getUserId_2(),
						follow_userId);
			}
		});

		xlistview_activity_fans.setAdapter(adapter);
		// Load-more starts off and is switched on only after page 1 comes back with more than 10
		// fans.
		xlistview_activity_fans.setPullLoadEnable(false);
		xlistview_activity_fans.setPullRefreshEnable(true);
		xlistview_activity_fans.setXListViewListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		// 从服务器获取数据
		page = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		// The first load asks for page 1 with the same three parameters that onRefresh sends.
		getDataFromServer(user_id, softApplication.getUserId_2(), map);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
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
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		getDataFromServer(user_id, softApplication.getUserId_2(), map);

	}

	@Override
	public void onLoadMore() {
		// Page advances before the request: e.g. from 1 to 2, and LoadMoreFromServer sets it back
		// to 1 if page 2 fails, so the next pull asks for page 2 again.
		++page;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		LoadMoreFromServer(user_id, softApplication.getUserId_2(), map);
	}

	/**
	 * 从服务器获取数据
	 * 
	 * @param user_id
	 * @param self_user_id
	 */
	public void getDataFromServer(String user_id, String self_user_id,
			HashMap<String, String> page) {
		Request request = RequestMaker.getInstance().getFansRequest(user_id,
				self_user_id, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FansResponse>() {

			@Override
			public void onComplete(FansResponse result, String resultString) {
				// Both indicators are stopped whichever gesture started the request, and the
				// progress dialog is dismissed even when the result is null or failed.
				xlistview_activity_fans.stopLoadMore();
				xlistview_activity_fans.stopRefresh();
				dismissProgressDialog();
				if (result != null
						&& result.state.equalsIgnoreCase("1")) {
					// Replaces the adapter's rows rather than appending, which lets onRefresh
					// discard pages loaded earlier.
					adapter.setData(result.fans_list);
					adapter.notifyDataSetChanged();
					// E.g. 20 fans returned enables load-more, while 8 or exactly 10 leaves it
					// disabled.
					if (result.fans_list.size() <= 10) {
						xlistview_activity_fans.setPullLoadEnable(false);
					} else {
						xlistview_activity_fans.setPullLoadEnable(true);
					}
				}

			}
		});

	}

	/**
	 * 从服务器获取数据
	 * 
	 * @param user_id
	 * @param self_user_id
	 */
	public void LoadMoreFromServer(String user_id, String self_user_id,
			HashMap<String, String> page) {
		Request request = RequestMaker.getInstance().getFansRequest(user_id,
				self_user_id, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FansResponse>() {

			@Override
			public void onComplete(FansResponse result, String resultString) {
				xlistview_activity_fans.stopLoadMore();
				xlistview_activity_fans.stopRefresh();
				dismissProgressDialog();
				if (result == null || !result.state.equalsIgnoreCase("1")) {
					FansActivity.this.page--;
				}
				if (result != null
						&& result.state.equalsIgnoreCase("1")) {
					// Appends onto the adapter's current list when one exists; otherwise the
					// returned page becomes the list.
					if (adapter.getData() == null) {
						adapter.setData(result.fans_list);
					} else {
						adapter.getData().addAll(result.fans_list);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	public void getFollowDataFromServer(String selfId, String follow_user_id) {
		Request request = RequestMaker.getInstance().getGuanZhuRequest(selfId,
				follow_user_id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyGuanZhuResponse>() {

			@Override
			public void onComplete(MyGuanZhuResponse result, String resultString) {

				if (result != null && result.state.equals("1")) {
					// A successful follow reloads from page 1 so the rows show the new state; on
					// failure the raw response text is shown as a toast.
					onRefresh();
				} else {
					showToast(resultString);
				}
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position is shifted down by one, so position 1 reads the first fan in the adapter's
		// list.
		String follow_user_id = adapter.getData().get(position - 1).user_id;
		String nikeName = adapter.getData().get(position - 1).nick_name;
		LogUtil.log("SAKI", 2, nikeName + "===========");

		// 跳转个人中心页面
		Intent intent = new Intent(this, MyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", follow_user_id);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
