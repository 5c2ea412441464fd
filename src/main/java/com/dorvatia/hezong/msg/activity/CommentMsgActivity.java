/*
 * Shows the user's comment messages in a pull-to-refresh list that is fed page by page from the
 * server. initView builds the image configs and the adapter, then requests page 1. A pull down
 * resets to page 1 and replaces the adapter's data, while a pull up requests the next page and
 * appends it. The page field is the state both paths share, and a failed load-more steps it back.
 */
package com.dorvatia.hezong.msg.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.msg.adapter.CommentMsgAdapter;
import com.dorvatia.hezong.msg.model.PinglunComment;
import com.dorvatia.hezong.msg.response.CommentListResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * 初始化图片
	 */
	public BitmapUtils bitmapUtils;
	/**
	 * config shows avatar_default while loading and on failure; config2 sets only rotation and
	 * scaling, with no placeholder, and the adapter receives both.
	 */
	public BitmapDisplayConfig config;
    public BitmapDisplayConfig config2;
    
	private CommentMsgAdapter adapter = null;
	private XListView xlistview_comment_msg;
	
	private TextView tv_title;
	private ImageView iv_left;
	
	//服务器分页
	private int page = 1;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_comment_msg);
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}
	@Override
	public void initView() {
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
	    config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
	    config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
	    config.setAutoRotation(true);
	    config.setShowOriginal(false);
	    
	    config2 = new BitmapDisplayConfig();
	    config2.setAutoRotation(true);
	    config2.setShowOriginal(false);
	    

		xlistview_comment_msg = (XListView) findViewById(R.id.xlistview_comment_msg);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		tv_title.setText("评论消息");
		
		// The adapter must exist before getDataFromServer runs, since the reply callback calls
		// setData on it.
		adapter = new CommentMsgAdapter(this, bitmapUtils, config, config2);
		getDataFromServer(page);
		
		// Both pull directions are enabled: pull down reaches onRefresh and pull up reaches
		// onLoadMore through the listener set next.
		xlistview_comment_msg.setPullLoadEnable(true);
		xlistview_comment_msg.setPullRefreshEnable(true);
		xlistview_comment_msg.setXListViewListener(this);

		xlistview_comment_msg.setOnItemClickListener(this);
		xlistview_comment_msg.setAdapter(adapter);
	}


	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			//返回
			finish();
			break;

		default:
			break;
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Going back to page 1 means getDataFromServer replaces the adapter's rows instead of
		// appending to them.
		page = 1;
		getDataFromServer(page);
	}
	
	// 加载更多
	@Override
	public void onLoadMore() {
		// The page is bumped before the request and rolled back if the reply fails: page 3 becomes
		// 4, a failure returns it to 3, and the next pull asks for 4 again.
		page++;
		getDataFromServerLoadMore(page);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	/**
	 * 获取评论列表
	 */
	public void getDataFromServer(int page) {
		// Serves the first load and pull-down refresh; a successful reply replaces the adapter's
		// whole list with result.list.
		showProgressDialog();
	
		Request request = RequestMaker.getInstance().getCommentListRequest(
				softApplication.getUserId_2(), page);
		
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<CommentListResponse>() {

					@Override
					public void onComplete(CommentListResponse result,
							String resultString) {
						dismissProgressDialog();
						// Both list indicators are stopped whatever the outcome, because this
						// callback ends either kind of load.
						xlistview_comment_msg.stopLoadMore();
						xlistview_comment_msg.stopRefresh();
						// A state of "1" marks success; a null result or any other state leaves
						// the current rows shown. result.state must not be null here, because
						// equalsIgnoreCase is called on it.
						if (result != null
								&& result.state.equalsIgnoreCase("1")) {
							 dismissProgressDialog();
							 xlistview_comment_msg.stopLoadMore();
							 xlistview_comment_msg.stopRefresh();
							 
							 List<PinglunComment> list = new ArrayList<PinglunComment>();

							 list = result.list;
							
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
						
					}

				});	
	}
	
	
	/**
	 * Fetches the given page and appends its rows to the adapter's existing list.
	 */
	private void getDataFromServerLoadMore(int page) {
		showProgressDialog();
	
		Request request = RequestMaker.getInstance().getCommentListRequest(
				softApplication.getUserId_2(), page);
		
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<CommentListResponse>() {

					@Override
					public void onComplete(CommentListResponse result,
							String resultString) {
						 dismissProgressDialog();
						 xlistview_comment_msg.stopLoadMore();
						 xlistview_comment_msg.stopRefresh();
						 // Putting the literal first makes a null state count as failure instead
						 // of throwing.
						 if (result == null || !"1".equalsIgnoreCase(result.state)) {
							 CommentMsgActivity.this.page--;
							 return;
						 }
						 LogUtil.log(result.toString());
						 
						 List<PinglunComment> list = new ArrayList<PinglunComment>();

						 list = result.list;
						
						// Appends to the adapter's own list in place; a null result.list would
						// make addAll throw NullPointerException.
						adapter.getData().addAll(list);
						adapter.notifyDataSetChanged();
						
					}

				});	
	}
	
}
