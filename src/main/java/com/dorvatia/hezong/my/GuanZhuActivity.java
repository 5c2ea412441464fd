/*
 * Shows the paged list of users followed by the user whose id arrives in the launching intent, on
 * an XListView with pull-to-refresh and load-more. Setup runs through the image config, then the
 * views and the GuanZhuAdapter, then a page-1 fetch whose list is kept in follow_list and handed
 * to the adapter. onRefresh and onLoadMore open a progress dialog that the list callbacks dismiss;
 * load-more appends and rolls page back on failure. On a successful follow request from a row
 * button, the matching entry is removed from follow_list and a REFRESH_HEADER broadcast is sent
 * instead of reloading the list.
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
import com.dorvatia.hezong.my.adapter.GuanZhuAdapter;
import com.dorvatia.hezong.my.bean.GuanZhuBean;
import com.dorvatia.hezong.my.bean.GuanZhuResponse;
import com.dorvatia.hezong.my.bean.MyGuanZhuResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.HashMap;
import java.util.List;

public class GuanZhuActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private XListView xlistview_activity_guanzhu;
	private TextView tv_title;
	private ImageView iv_left;
	/** 关注列表 */
	private List<GuanZhuBean> follow_list;

	private GuanZhuAdapter adapter;

	/**
	 * Set to the signed-in user's id after the first fetch is queued; the row button callback
	 * passes its own self id instead of reading this field.
	 */
	private String selfId;
	private String user_id;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	/**
	 * 1-based page counter, raised by onLoadMore before requesting and lowered by the load-more
	 * callback when that request fails.
	 */
	public int page;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_guanzhu);

	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		// The launching intent must carry extras with a "user_id" string; with no extras
		// getExtras() returns null and this line throws.
		user_id = intent.getExtras().getString("user_id");
		bitmapUtils = new BitmapUtils(this);

		// 加载中默认显示图片
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(this.getResources().getDrawable(
				R.drawable.icon_dorvatia_120));
		// 加载失败显示图片
		config.setLoadFailedDrawable(this.getResources().getDrawable(
				R.drawable.icon_dorvatia_120));
		config.setAutoRotation(true);
		// 图片原始显示
		config.setShowOriginal(false);
	}

	@Override
	public void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		xlistview_activity_guanzhu = (XListView) findViewById(R.id.xlistview_activity_guanzhu);
		tv_title.setText("关注列表");
		iv_left.setOnClickListener(this);
		adapter = new GuanZhuAdapter(this, bitmapUtils, config);
		// The adapter supplies the self id as well as the target id and row position when its
		// button is pressed.
		adapter.setButtonOnClickListener(new GuanZhuAdapter.OnButtonClickListener() {
			@Override
			public void clickButton(String self_userId, String follow_userId,
					int position) {
				getFollowDataFromServer(
						self_userId, follow_userId,position);
			}
		});
		xlistview_activity_guanzhu.setAdapter(adapter);
		xlistview_activity_guanzhu.setPullLoadEnable(false);
		xlistview_activity_guanzhu.setPullRefreshEnable(true);
		xlistview_activity_guanzhu.setXListViewListener(this);
		xlistview_activity_guanzhu.setOnItemClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		// 从服务器获取数据
		page = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		getDataFromServer(this.user_id, softApplication.getUserId_2(), map);
		// The first request reads the self id straight from softApplication, so it does not depend
		// on this assignment.
		selfId = softApplication.getUserId_2();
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

	/**
	 * 从服务器获取数据
	 * 
	 * @param user_id
	 * @param self_user_id
	 */
	public void getDataFromServer(String user_id, String self_user_id,
			HashMap<String, String> page) {
		Request request = RequestMaker.getInstance().getFollowRequest(user_id,
				self_user_id, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GuanZhuResponse>() {

			@Override
			public void onComplete(GuanZhuResponse result, String resultString) {
				xlistview_activity_guanzhu.stopLoadMore();
				xlistview_activity_guanzhu.stopRefresh();
				dismissProgressDialog();
				if (result != null
						&& result.state.equalsIgnoreCase("1")) {
					// Load-more is enabled only when page 1 returns more than 10 entries; e.g. 11
					// enables it, 10 leaves it off.
					if (result.follow_list.size() <= 10) {
						xlistview_activity_guanzhu.setPullLoadEnable(false);
					} else {
						xlistview_activity_guanzhu.setPullLoadEnable(true);
					}
					// Both the initial load and onRefresh replace follow_list with the new page-1
					// list, which is the list the follow callback later searches.
					follow_list = result.follow_list;
					adapter.setData(follow_list);
					adapter.notifyDataSetChanged();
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
		Request request = RequestMaker.getInstance().getFollowRequest(user_id,
				self_user_id, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GuanZhuResponse>() {

			@Override
			public void onComplete(GuanZhuResponse result, String resultString) {
				xlistview_activity_guanzhu.stopLoadMore();
				xlistview_activity_guanzhu.stopRefresh();
				dismissProgressDialog();
				// A null or failed result undoes onLoadMore's increment so the same page is
				// requested next time.
				if (result == null || !result.state.equalsIgnoreCase("1")) {
					GuanZhuActivity.this.page--;
				}
				if (result != null
						&& result.state.equalsIgnoreCase("1")) {
					if (adapter.getData() == null) {
						adapter.setData(result.follow_list);
					} else {
						// Appended pages go into the adapter's current list; follow_list itself is
						// not reassigned here.
						adapter.getData().addAll(result.follow_list);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	@Override
	public void onRefresh() {
		page = 1;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		// The dialog opened here is closed in getDataFromServer's callback, on success or failure.
		showProgressDialog();
		getDataFromServer(this.user_id, softApplication.getUserId_2(), map);

	}

	@Override
	public void onLoadMore() {
		++page;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("yes", "yse");
		map.put("page", String.valueOf(page));
		map.put("number", "20");
		showProgressDialog();
		LoadMoreFromServer(this.user_id, softApplication.getUserId_2(), map);

	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position is shifted down by one, so position 1 reads the first followed user in the
		// adapter's list.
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

	/**
	 * The callback removes the row whose user_id matches follow_user_id in the current list.
	 */
	public void getFollowDataFromServer(String selfId, final String follow_user_id,final int position) {
		Request request = RequestMaker.getInstance().getGuanZhuRequest(selfId,
				follow_user_id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<MyGuanZhuResponse>() {

			@Override
			public void onComplete(MyGuanZhuResponse result, String resultString) {
				if (result != null && result.state.equals("1")) {
					// Linear search removes only the first entry whose user_id equals the target
					// and then stops; if none matches, nothing is removed but the adapter is still
					// notified.
					for (int i = 0; i < follow_list.size(); i++) {
						if (follow_user_id.equals(follow_list.get(i).user_id)) {
							follow_list.remove(i);
							break;
						}
					}
					adapter.notifyDataSetChanged();
					// Sends the REFRESH_HEADER action for any receiver registered for it; the list
					// itself is not fetched again from the server.
					Intent broadIntent = new Intent("com.dorvatia.hezong.REFRESH_HEADER");
					sendBroadcast(broadIntent);
				} else {
					showToast(resultString);
				}

			}
		});
	}

}
