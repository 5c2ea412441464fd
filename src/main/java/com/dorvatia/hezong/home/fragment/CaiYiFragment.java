/*
 * Shows a paged list of "people" entries from the server in an XListView: pulling down reloads
 * page 1 and pulling up fetches the next page. getDataFromServer replaces the adapter's data,
 * while loadMore appends to it. Both share the page field, which onLoadMore advances and a failed
 * load rolls back. Tapping a row opens MyActivity with that entry's user_id.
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
import com.dorvatia.hezong.home.adapter.CaiYiAdapter;
import com.dorvatia.hezong.home.bean.CaiYiBean;
import com.dorvatia.hezong.home.bean.CaiYiResponse;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * 首页内容中的bangdanfragment中的caiyiFragment
 */
public class CaiYiFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{
		private XListView xlistview_fragment_caiyi;
		private CaiYiAdapter adapter;
		private BitmapUtils bitmapUtils ;
		private BitmapDisplayConfig config;
		/**
		 * Number of the last page requested; it starts at 1 and onRefresh resets it to 1.
		 */
		private int page = 1;
		private View mView;

		@Override
		public View initView(LayoutInflater inflater) {
			// The inflated view is kept across calls, so it is inflated only once, while the list
			// setup below runs again on each call and attaches a new adapter.
			if (mView == null){
				mView = inflater.inflate(R.layout.fragment_caiyi, null);
			}
			xlistview_fragment_caiyi = (XListView) mView.findViewById(R.id.xlistview_fragment_caiyi);
			bitmapUtils = new BitmapUtils(getActivity());
			//加载图片默认背景
			config = new BitmapDisplayConfig();
			// The same drawable serves for loading and for failed images, so a row shows it until
			// its image arrives, or for good if the load fails.
			config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
			config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
			config.setAutoRotation(true);
			config.setShowOriginal(false);
			adapter = new CaiYiAdapter(getActivity(), bitmapUtils, config);
			xlistview_fragment_caiyi.setAdapter(adapter);
			xlistview_fragment_caiyi.setPullLoadEnable(true);
			xlistview_fragment_caiyi.setPullRefreshEnable(true);
			xlistview_fragment_caiyi.setXListViewListener(this);
			xlistview_fragment_caiyi.setOnItemClickListener(this);

			return mView;
		}

		@Override
		public void initData(Bundle savedInstanceState) {
			// The first load asks for page 1, matching the page field's starting value.
			getDataFromServer(1);
		}

		@Override
		protected void onclickEvent(View v) {

		}

		@Override
		public void onRefresh() {
			page = 1;
			getDataFromServer(page);
		}

		@Override
		public void onLoadMore() {
			// The page is advanced before the request and is stepped back when the response is
			// null or its state is not "1".
			page += 1;
			loadMore(page);
		}

		/**
		 * 获取从服务器返回来的caiyi的信息
		 * @param page
		 */
		public void getDataFromServer(int page){
			showProgressDialog();
			Request request = RequestMaker.getInstance().getContentCaiYiRequest(page,"people");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CaiYiResponse>() {
				@Override
				public void onComplete(CaiYiResponse response, String json) {
					dismissProgressDialog();
					// Both pull indicators are stopped whatever the outcome, so a failed request
					// still ends the animation of whichever gesture started it.
					xlistview_fragment_caiyi.stopRefresh();
					xlistview_fragment_caiyi.stopLoadMore();
					if (response != null){
						LogUtil.log("state========" + response.state);
						// The literal comes first, so a null state simply fails the check; on any
						// state other than "1" the current rows stay as they are.
						if("1".equalsIgnoreCase(response.state)){
							adapter.setData(response.list);
							adapter.notifyDataSetChanged();
						}
					}

				}
			});

		}

		/**
		 * 上拉加载更多数据
		 * @param page
		 */
		public void loadMore(int page){
			showProgressDialog();
			Request request = RequestMaker.getInstance().getContentCaiYiRequest(page,"people");
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CaiYiResponse>() {
				@Override
				public void onComplete(CaiYiResponse response, String json) {
					dismissProgressDialog();
					xlistview_fragment_caiyi.stopRefresh();
					xlistview_fragment_caiyi.stopLoadMore();
					// The parameter page shadows the field, so the rollback goes through
					// CaiYiFragment.this. For example, from page 1 a pull-up asks for page 2; if
					// that fails, the field drops back to 1, and the next pull-up asks for 2
					// again.
					if (response == null || !"1".equalsIgnoreCase(response.state)){
						CaiYiFragment.this.page--;
					}
					if (response != null){
						LogUtil.log("state========"+response.state);
						if("1".equalsIgnoreCase(response.state)){
							// If no refresh has filled the adapter yet, the loaded page becomes
							// the whole data set; otherwise its rows are added after the existing
							// ones.
							if (adapter.getData() == null) {
								adapter.setData(response.list);
							} else {
								adapter.getData().addAll(response.list);
							}
							adapter.notifyDataSetChanged();
						}
					}

				}
			});
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Subtracting one maps the list position to the adapter index, because position 0 in
			// the list is not a data row.
			CaiYiBean bean = adapter.getData().get(position - 1);
			Intent intent = new Intent(getActivity(),MyActivity.class);
			intent.putExtra("user_id",bean.user_id);
			getActivity().startActivity(intent);
		}
}
