/*
 * Shows a paged list of report videos with pull-to-refresh and pull-to-load. Refreshing asks for
 * page 1 and replaces the list, while loading asks for the next page and appends to it. A reply
 * with fewer than three videos turns pull-to-load off. A failed load-more puts the page counter
 * back, so the next pull asks for the same page again.
 */
package com.dorvatia.hezong.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.adapter.ReportAdapter;
import com.dorvatia.hezong.home.bean.ReportResponse;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class ReportFragment extends BaseFragment implements XListView.IXListViewListener{
	
	private XListView xlistview_report;

	public int m_width;

	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	
	public void setWidth(int width) {
		this.m_width = width;
	}
	
	/**
	 * Number of the page last asked for; it is 1 after refresh and goes up by one on each
	 * load-more.
	 */
	private int page;

	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_first, null);
		// The loader and config are built here because the adapter needs them, and m_width must
		// already be set through setWidth.
		bitmapUtils = new BitmapUtils(getActivity());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		adapter = new ReportAdapter(getActivity(),bitmapUtils,config,m_width);
		xlistview_report = (XListView) view.findViewById(R.id.xlistview_report);
		xlistview_report.setAdapter(adapter);
		xlistview_report.setPullLoadEnable(true);
		xlistview_report.setPullRefreshEnable(true);
		xlistview_report.setXListViewListener(this);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		page = 1;
		refreshData(page);
		
	}

	@Override
	protected void onclickEvent(View view) {
	}
	
	private ReportAdapter adapter;

	@Override
	public void onRefresh() {
		// 设置页数为1
		page = 1;
		refreshData(page);
	}

	@Override
	public void onLoadMore() {
		// 获取下一页
		++page;
		// 开始加载数据
		loadMoreData(page);
	}
	/**
	 * 刷新的时候加载数据
	 */
	public void refreshData(int page){
		Request request = RequestMaker.getInstance().getReportRequest(page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReportResponse>() {
			@Override
			public void onComplete(ReportResponse result, String resultString) {
				xlistview_report.stopLoadMore();
				xlistview_report.stopRefresh();
				// Stops the refresh and load spinners and closes the dialog whatever the reply, so
				// a failed reply does not leave them showing.
				dismissProgressDialog();
				if(result != null){
					if(result.state.equalsIgnoreCase("1")){
						// Fewer than 3 items is taken as the last page, so pull-to-load is
						// switched off; otherwise it is switched back on.
						if(result.plaza_video.size() < 3){
							xlistview_report.setPullLoadEnable(false);
						} else {
							xlistview_report.setPullLoadEnable(true);
						}
						// A refresh replaces the whole list with page 1.
						adapter.setData(result.plaza_video);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	/**
	 * 加载更多的时候调用
	 */
	public void loadMoreData(int page){
		Request request = RequestMaker.getInstance().getReportRequest(page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReportResponse>() {
			@Override
			public void onComplete(ReportResponse result, String resultString) {
				// Undoes the increment made in onLoadMore: if page 2 fails, page goes back to 1
				// and the next pull asks for 2 again.
				if(result == null || !result.state.equalsIgnoreCase("1")){
					ReportFragment.this.page--;
				}
				xlistview_report.stopLoadMore();
				xlistview_report.stopRefresh();
				dismissProgressDialog();
				if(result != null){
					if(result.state.equalsIgnoreCase("1")){
						// Only turns pull-to-load off; refresh is the path that turns it back on.
						if(result.plaza_video.size() < 3){
							xlistview_report.setPullLoadEnable(false);
						}
						// Starts the list if a load-more arrives before any refresh has set data;
						// otherwise it appends the page.
						if (adapter.getData() == null) {
							adapter.setData(result.plaza_video);
						} else {
							adapter.getData().addAll(result.plaza_video);
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
