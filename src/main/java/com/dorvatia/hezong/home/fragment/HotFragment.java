/*
 * Shows a paged list of hot items from the server in an XListView with pull-to-refresh and
 * load-more, and opens VideoDetailActivity for a tapped row. initData builds the image loader and
 * its display configs, hands them to the adapter, then requests page 1. Refresh replaces the
 * adapter's list, while load-more appends to it. The page field is shared by both paths: refresh
 * resets it, and load-more advances it, or steps it back when no result comes.
 */
package com.dorvatia.hezong.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.adapter.HotFragmentAdapter;
import com.dorvatia.hezong.home.bean.HotItemBean;
import com.dorvatia.hezong.home.bean.HotResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.List;

public class HotFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
	private HotFragmentAdapter adapter;
	private XListView lv_hot;
	/**
	 * Image loader shared with the adapter; the scroll listener also uses it to pause and resume
	 * image tasks.
	 */
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	public BitmapDisplayConfig config2;
	/**
	 * The page last requested by this screen; onRefresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Copied into the adapter as an int when initData runs, so setWidth must be called before
	 * initData to have any effect.
	 */
	public int m_width;
	public void setWidth(int width){
		m_width = width;
	}
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_second, null);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		bitmapUtils = new BitmapUtils(getActivity());//仅仅指定上下文，不指定缓存路径
		// 1.Bitmap查找顺序 内存-本地-网络   下载  缓存到内存和本地
		// 2.设置加载中图片(非必须)
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getActivity().getResources().getDrawable(
				R.drawable.avatar_default));
		// 3.设置加载失败图片(非必须)
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(
				R.drawable.avatar_default));
		// 4.设置图片旋转角度(非必须)
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		
		// Second config with no loading or failure drawables, so images using it show nothing
		// while loading or on error.
		config2 = new BitmapDisplayConfig();
		// 4.Rotaton
		config2.setAutoRotation(true);
		config2.setShowOriginal(false);
		
		lv_hot = (XListView) view.findViewById(R.id.lv_hot);
		// The adapter gets m_width as it stands now; a later setWidth call does not reach it.
		adapter = new HotFragmentAdapter(getActivity(), bitmapUtils, config, config2,m_width);
		lv_hot.setAdapter(adapter);
		
		//设置可以加载更多
		lv_hot.setPullLoadEnable(true);
		//下拉刷新
		lv_hot.setPullRefreshEnable(true);
		lv_hot.setXListViewListener(this);
		lv_hot.setOnItemClickListener(this);
		//.设置滚动监听(加载图片的时候没有滑动)滑动的时候没有加载
		lv_hot.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		getDataFromServer(1);
	}

	@Override
	protected void onclickEvent(View view) {

	}

	@Override
	public void onRefresh() {
		
		page = 1;
		getDataFromServer(page);
	}

	@Override
	public void onLoadMore() {
		
		// Page is advanced before the request, and stepped back when no result comes. After a
		// refresh and two load-mores, page 3 is requested.
		page++;
		getDataFromServerLoadMore(page);
	}

	/**
	 * This page parameter shadows the field, so the callback below must not touch the field by
	 * this name.
	 */
	private void getDataFromServer(int page) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getContentRequest(page, "content");
		 getNetWorkDate(request,
                 new HttpRequestAsyncTask.OnCompleteListener<HotResponse>() {
                     @Override
                     public void onComplete(HotResponse result, String resultString) {
                         //处理获取到的结果
                         dismissProgressDialog();
                         // Both indicators are stopped because a refresh callback may arrive while
                         // a load-more is showing, and the reverse.
                         lv_hot.stopLoadMore();
                         lv_hot.stopRefresh();
                         // On a null result the current list is kept and page is left unchanged.
                         if (result != null) {
                             LogUtil.log(result.toString());
                             List<HotItemBean> hotItemBeans = result.list;
                             // Replaces the whole list, dropping any pages appended by load-more.
                             adapter.setData(hotItemBeans);
                             adapter.notifyDataSetChanged();
                         }
                     }
                 });
	}

	/**
	 * 加载更多
	 */
	private void getDataFromServerLoadMore(int page) {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getContentRequest(page, "content");
		 getNetWorkDate(request,
                 new HttpRequestAsyncTask.OnCompleteListener<HotResponse>() {
                     @Override
                     public void onComplete(HotResponse result, String resultString) {
                         //处理获取到的结果
                             dismissProgressDialog();
                         	lv_hot.stopLoadMore();
                         	lv_hot.stopRefresh();
                             if (result == null) {
                                 // Qualified to reach the field, since the parameter page hides
                                 // it; the next load-more asks for the same page again.
                                 HotFragment.this.page--;
                                 return;
                             }
                             LogUtil.log(result.toString());
                             List<HotItemBean> hotItemBeans = result.list;
                             // The first load-more before any refresh data exists starts the list;
                             // later calls append to the adapter's own list in place.
                             if (adapter.getData() == null) {
                                 adapter.setData(hotItemBeans);
                             } else {
                                 adapter.getData().addAll(hotItemBeans);
                             }
                             adapter.notifyDataSetChanged();
                         
                     }
                 });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
		// Positions are offset by one from data indices: a tap at position 3 reads element 2. The
		// same element is read once for each extra.
		intent.putExtra("content_id", adapter.getData().get(position-1).content_id);
		intent.putExtra("content_type", adapter.getData().get(position-1).content_type);
		intent.putExtra("avatar", adapter.getData().get(position-1).avatar);
		intent.putExtra("nickname", adapter.getData().get(position-1).nickname);
		startActivity(intent);
	}
}
