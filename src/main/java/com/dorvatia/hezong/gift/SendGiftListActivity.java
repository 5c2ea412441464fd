/*
 * Lists the gifts the current user has sent, using SendGiftListAdapter and the send-gift list
 * request. Setup follows BaseActivity's hooks: image config first, then views and adapter, then
 * page 1. Pull-to-refresh reloads page 1 and replaces the list; pulling up requests the next page
 * and appends it, stepping page back when the reply is missing or its state is not 1.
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
import com.dorvatia.hezong.gift.response.SendGiftListResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class SendGiftListActivity extends BaseActivity implements XListView.IXListViewListener{

	private ImageView iv_left;
	private TextView tv_title;
	private XListView xlistview_send_gift_list_activity;
	/** 页数*/
	public int page;
	private SendGiftListAdapter adapter;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_send_gift_list);
	}

	/**
	 * Runs ahead of initView because the adapter built there is given bitmapUtils and config; the
	 * default avatar covers both loading and failure.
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
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		xlistview_send_gift_list_activity = (XListView) findViewById(R.id.xlistview_send_gift_list_activity);
		tv_title.setText("我送出的礼物");
		iv_left.setOnClickListener(this);
		adapter = new SendGiftListAdapter(this,bitmapUtils,config);
		xlistview_send_gift_list_activity.setAdapter(adapter);
		xlistview_send_gift_list_activity.setXListViewListener(this);
		xlistview_send_gift_list_activity.setPullLoadEnable(true);
		xlistview_send_gift_list_activity.setPullRefreshEnable(true);
	}

	@Override
	public void dealLogicAfterInitView() {
		page=1;
		getDataFromServer(softApplication.getUserId_2(),page+"");
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			this.finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Resetting page keeps later load-more requests counting from 2.
		page=1;
		getDataFromServer(softApplication.getUserId_2(),page+"");
	}

	@Override
	public void onLoadMore() {
		// The increment happens before the request and is stepped back if the reply fails.
		page+=1;
		getMoreDataFromServer(softApplication.getUserId_2(),page+"");
	}
	/**
	 * 刷新数据
	 * @param user_id
	 * @param page
	 */
	public void getDataFromServer(final String user_id,String page){
		showProgressDialog();
		Request request = RequestMaker.getInstance().getSendGiftListRequest(user_id,page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SendGiftListResponse>() {

			@Override
			public void onComplete(SendGiftListResponse result,
					String resultString) {
				dismissProgressDialog();
				LogUtil.log("SAKI", 2, "====联网成功====="+user_id);
				// Both indicators are stopped since this callback serves both the first load and
				// refresh.
				xlistview_send_gift_list_activity.stopLoadMore();
				xlistview_send_gift_list_activity.stopRefresh();
				// Only a null result gives the never-sent toast; a reply whose state is not 1
				// changes nothing on screen.
				if(result==null){
					showToast("您未送出过礼物");
				}else{
					LogUtil.log("SAKI", 2, result.toString()+"=========");
					if(result.state==1){
						adapter.setData(result.gift_list);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	/**
	 * 加载更多
	 */
	public void getMoreDataFromServer(final String user_id,String page){
		showProgressDialog();
		Request request = RequestMaker.getInstance().getSendGiftListRequest(user_id,page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SendGiftListResponse>() {

			@Override
			public void onComplete(SendGiftListResponse result,
					String resultString) {
				dismissProgressDialog();
				xlistview_send_gift_list_activity.stopLoadMore();
				xlistview_send_gift_list_activity.stopRefresh();
				// Example: page 2 is shown, onLoadMore makes it 3, and a failed reply brings it
				// back to 2, so the next pull retries page 3.
				if(result==null||result.state!=1){
					SendGiftListActivity.this.page--;
				}
				if(result!=null){
					if(result.state==1){
						 // With no list stored yet the page becomes the list; otherwise it is
						 // appended in place to the adapter's own list, which notifyDataSetChanged
						 // then redraws.
						 if(adapter.getData()==null){
							 adapter.setData(result.gift_list);
						 }else{
							 adapter.getData().addAll(result.gift_list);
						 }
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
