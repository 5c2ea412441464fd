/*
 * Uses the same pull-to-refresh list pattern for the "fuhao" ranking. getRefresh replaces the
 * adapter data, and getLoadMore appends the next page. They share the page field, which onLoadMore
 * advances and which is stepped back when a load-more response is null or its state is not "1".
 * Row images go through one BitmapUtils with a placeholder config, and tapping a row opens
 * MyActivity with that row's user_id.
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
import com.dorvatia.hezong.home.adapter.FuHaoAdapter;
import com.dorvatia.hezong.home.bean.FuHaoBean;
import com.dorvatia.hezong.home.bean.FuHaoResponse;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;

import java.util.List;

/**
 * 首页内容中的bangdanfragment中的FuHaoFragment
 */
public class FuHaoFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

		private XListView xlistview_fragment_fuhao;
		private FuHaoAdapter adapter;

		private int page = 1;
		private BitmapUtils bitmapUtils ;
		private BitmapDisplayConfig config;
		/**
		 * Holds the rows of the latest successful refresh; onItemClick reads user_id from here,
		 * not from the adapter.
		 */
		private List<FuHaoBean> list;

		private View mView;

		@Override
		public View initView(LayoutInflater inflater) {
				// The view is inflated again on every call, so each call builds a fresh list,
				// adapter and image loader.
				mView = inflater.inflate(R.layout.fragment_fuhao,null);
				xlistview_fragment_fuhao = (XListView) mView.findViewById(R.id.xlistview_fragment_fuhao);

				bitmapUtils = new BitmapUtils(getActivity());

				//加载图片默认背景
				config = new BitmapDisplayConfig();
				config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
				config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
				config.setAutoRotation(true);
				config.setShowOriginal(false);

				adapter = new FuHaoAdapter(getActivity(),bitmapUtils,config);

				xlistview_fragment_fuhao.setAdapter(adapter);
				xlistview_fragment_fuhao.setPullLoadEnable(true);
				xlistview_fragment_fuhao.setPullRefreshEnable(true);
				xlistview_fragment_fuhao.setXListViewListener(this);
				xlistview_fragment_fuhao.setOnItemClickListener(this);
				// Image loading is paused while the list is dragged by touch and keeps going
				// during a fling.
				xlistview_fragment_fuhao.setOnScrollListener(new PauseOnScrollListener(bitmapUtils,true,false));

				return mView;
		}

		@Override
		public void initData(Bundle savedInstanceState) {
				// page is still 1 here, so the first load fetches page 1 of the "fuhao" ranking.
				getRefresh(page,"fuhao");
		}

		@Override
		protected void onclickEvent(View v) {

		}

		@Override
		public void onRefresh() {
			page = 1;
			getRefresh(page,"fuhao");
		}

		@Override
		public void onLoadMore() {
			// The page is advanced before the request and is stepped back if the response fails the
			// state check.
			page += 1;
			getLoadMore(page,"fuhao");
		}

		/**
		 * 下拉刷新获取数据
		 * @param page
		 * @param rank_type
		 */
		public void getRefresh(int page,String rank_type){
			showProgressDialog();
			Request request = RequestMaker.getInstance().getContentFuHaoRequest(page,rank_type);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FuHaoResponse>() {
				@Override
				public void onComplete(FuHaoResponse response, String json) {
					dismissProgressDialog();
					xlistview_fragment_fuhao.stopLoadMore();
					xlistview_fragment_fuhao.stopRefresh();
					// Only a non-null response with state "1" replaces the rows; anything else
					// leaves the list as it was, and the stop calls above end the pull animation
					// either way.
					if (response != null && response.state.equalsIgnoreCase("1")){
							list = response.list;
							adapter.setData(list);
							adapter.notifyDataSetChanged();
					}
				}
			});

		}

		/**
		 * 上拉加载更多
		 * @param page
		 * @param rank_type
		 */
		public void getLoadMore(int page,String rank_type){
			showProgressDialog();
			Request request = RequestMaker.getInstance().getContentFuHaoRequest(page,rank_type);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<FuHaoResponse>() {
				@Override
				public void onComplete(FuHaoResponse response, String json) {
					dismissProgressDialog();
					// The rollback runs before the indicators stop. For example, page goes from 2
					// to 3 on a pull-up and back to 2 on failure, so the same page is requested
					// next time.
					if (response == null || !response.state.equalsIgnoreCase("1")){
							FuHaoFragment.this.page--;
					}
					xlistview_fragment_fuhao.stopLoadMore();
					xlistview_fragment_fuhao.stopRefresh();
					if (response != null && response.state.equalsIgnoreCase("1")){
							// With no data yet, the loaded page becomes the whole set; otherwise
							// it is appended to the adapter's current list.
							if (adapter.getData() == null) {
								adapter.setData(response.list);
							} else {
								adapter.getData().addAll(response.list);
							}
							adapter.notifyDataSetChanged();
					}
				}
			});
		}

		/**
		 * 获取位置传到我的activity界面
		 * @param parent
		 * @param view
		 * @param position
		 * @param id
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(getActivity(), MyActivity.class);
			// position 0 is the list header
			intent.putExtra("user_id",list.get(position - 1).user_id);
			getActivity().startActivity(intent);
		}
}
