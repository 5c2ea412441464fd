/*
 * Builds the recommendation tab: a banner pager whose images and dots come from the plaza request,
 * rows of hot topics with two per row, and a category list. initData sets up the image loader and
 * the list adapter, then starts three independent requests; each callback fills its own section
 * once the reply arrives with a state of 1. The banner images and the plaza list are built in the
 * same loop, so the pager adapter and the page listener can read both by the same index. Clicking
 * a topic stores its id and name in shared fields and opens TagContentActivity with them.
 */
package com.dorvatia.hezong.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.adapter.HotTagAdapter;
import com.dorvatia.hezong.home.adapter.RecommendationXlistAdapter;
import com.dorvatia.hezong.home.bean.CategoryBean;
import com.dorvatia.hezong.home.bean.CategoryResponse;
import com.dorvatia.hezong.home.bean.DetailTagResponse;
import com.dorvatia.hezong.home.bean.HotTagBean;
import com.dorvatia.hezong.home.bean.HotTagContentResponse;
import com.dorvatia.hezong.home.bean.HotTagListResponse;
import com.dorvatia.hezong.home.bean.HotTagResponse;
import com.dorvatia.hezong.home.bean.PlazaBean;
import com.dorvatia.hezong.home.bean.PlazaResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.video.BannerDetailActivity;
import com.dorvatia.hezong.video.TagContentActivity;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class RecommendationFragment extends BaseFragment implements XListView.IXListViewListener {




	private TextView tv_title;

	// 这里是推荐页面上的ListView
	private XListView xlistview_recommendation;
	/**
	 * Width in pixels, set through setWidth; it must be set before initData, because the list
	 * adapter is built with it and getCategoryFromServer uses it to size the list.
	 */
	public int m_width;

	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;

	public void setWidth(int width) {
		this.m_width = width;
	}

	private LinearLayout ll_recommendation_top;
	private RelativeLayout rl_viewpager;
	public LinearLayout ll_viewpager;
	private ViewPager vp_recommendation_activity;
	// 声明VIewPager中滚动的图片的集合
	private List<ImageView> imageViews;
	//接下来的是一个小点集合
	private List<View> dots;
	/**
	 * Index of the banner page last selected; only onPageSelected writes it.
	 */
	private int currentItem = 0;

	// 这个是热门话题的
	private LinearLayout rl_hotTag;
	private TextView tv_remenhuati_1;
	private TextView tv_remenhuati_2;
	private TextView tv_remenhuati_3;
	private TextView tv_remenhuati_4;
	private TextView tv_remenhuati_5;
	private TextView tv_remenhuati_6;

	private GridView gv_hot_tag;

	// 热门话题的适配类
	private HotTagAdapter hotTagAdapter;

	// 热门话题的集合
	private List<HotTagBean> hotList;

	@Override
	public View initView(LayoutInflater inflater) {
		// Reads the top layout and the ViewPager views, plus the six topic text views and the
		// grid, from the inflated layout.
		View view = inflater.inflate(R.layout.fragment_third, null);
		ll_recommendation_top = (LinearLayout) view.findViewById(R.id.ll_recommendation_top);
		
		// Filled later in the plaza callback; it stays empty until that reply arrives.
		imageViews = new ArrayList<>();
		
		xlistview_recommendation = (XListView) view.findViewById(R.id.xlistview_recommendation);


		//这是ViewPager的布局
		rl_viewpager = (RelativeLayout) view.findViewById(R.id.rl_viewpager);
		ll_viewpager = (LinearLayout) view.findViewById(R.id.ll_viewpager);
		vp_recommendation_activity = (ViewPager) view.findViewById(R.id.vp_recommendation_activity);


		// 这是热门话题
		rl_hotTag = (LinearLayout) view.findViewById(R.id.hot_tag_rl);
		tv_remenhuati_1 = (TextView) view.findViewById(R.id.tv_remenhuati_1);
		tv_remenhuati_2 = (TextView) view.findViewById(R.id.tv_remenhuati_2);
		tv_remenhuati_3 = (TextView) view.findViewById(R.id.tv_remenhuati_3);
		tv_remenhuati_4 = (TextView) view.findViewById(R.id.tv_remenhuati_4);
		tv_remenhuati_5 = (TextView) view.findViewById(R.id.tv_remenhuati_5);
		tv_remenhuati_6 = (TextView) view.findViewById(R.id.tv_remenhuati_6);
		gv_hot_tag = (GridView) view.findViewById(R.id.gv_hot_tag);


		// Makes the top container focusable in touch mode and gives it focus as the view is built.
		ll_recommendation_top.setFocusable(true);
		ll_recommendation_top.setFocusableInTouchMode(true);
		ll_recommendation_top.requestFocus();

		// Gives the banner a 2:1 shape: on a 1080-pixel-wide screen it becomes 1080 by 540.
		ViewGroup.LayoutParams layoutParams = rl_viewpager.getLayoutParams();
		layoutParams.height = (int) (getScreenWidth() * 0.5);
		layoutParams.width = getScreenWidth();
		rl_viewpager.setLayoutParams(layoutParams);



		// All six fixed topic views use this fragment as their click listener; onclickEvent tells
		// them apart by view id.
		tv_remenhuati_1.setOnClickListener(this);
		tv_remenhuati_2.setOnClickListener(this);
		tv_remenhuati_3.setOnClickListener(this);
		tv_remenhuati_4.setOnClickListener(this);
		tv_remenhuati_5.setOnClickListener(this);
		tv_remenhuati_6.setOnClickListener(this);

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The loader and config are built before the adapter because the adapter takes both;
		// loading and failed images both use the app icon.
		bitmapUtils = new BitmapUtils(getActivity());
		config = new BitmapDisplayConfig();

		config.setLoadingDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setLoadFailedDrawable(getActivity().getResources().getDrawable(R.drawable.icon_dorvatia_120));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		adapter = new RecommendationXlistAdapter(getActivity(), config, bitmapUtils,m_width);
		xlistview_recommendation.setAdapter(adapter);
		// Pull-to-refresh and pull-to-load are both off, so the empty onRefresh and onLoadMore are
		// not reached by pulling.
		xlistview_recommendation.setPullLoadEnable(false);
		xlistview_recommendation.setPullRefreshEnable(false);
		xlistview_recommendation.setXListViewListener(this);

		// The three requests run independently; each callback fills only its own section.
		getPlazaFromServer();

		getCategoryFromServer(1);
		getHotTagDataFromServer();


	}

	/**
	 * Banner entries from the last plaza reply; a null value makes the pager count zero.
	 */
	public List<PlazaBean> pimgs;






	// 初始化热门话题之后，得到了热门话题的集合
	private void initHotTags(final List<HotTagBean> hotList) {
		//先得到话题的数目
		int size = hotList.size();
		// 热门话题的两列，得到行数
		int lines = (size + 1) / 2;

		// 为热门话题的列表添加views
		for (int i = 0; i < lines; i++) {
			// 每一行都要有R.layout.hot_tag_layout
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.hot_tag_layout, null);
			// Each inflated row reuses the same two text-view ids, and findViewById is scoped to
			// that row, so each row gets its own pair.
			TextView hotTag_tv = (TextView) view.findViewById(R.id.tv_remenhuati_1);
			TextView hotTag_tv2 = (TextView) view.findViewById(R.id.tv_remenhuati_2);

			// Row index captured for the listeners: row i shows entries 2i and 2i+1, so row 1
			// opens entries 2 and 3.
			final int selectI = i;
			//添加监听事件

			hotTag_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tag_id = hotList.get(selectI*2).tag_id;
					tag_name = hotList.get(selectI*2).tag_name;
					toTagContentActivity(tag_id, tag_name);
				}
			});

			hotTag_tv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tag_id = hotList.get(selectI*2+1).tag_id;
					tag_name = hotList.get(selectI*2+1).tag_name;
					toTagContentActivity(tag_id, tag_name);

				}
			});

			//判断是否全部添加完成
			if(i!= lines-1){ //还没有添加完所有的
				// Rows before the last always have two entries, because lines is size rounded up
				// by half.
				hotTag_tv.setText(hotList.get(selectI*2).tag_name);
				hotTag_tv2.setText(hotList.get(selectI*2+1).tag_name);

			}else{ //已经加入到最后一个
				// With 5 topics, lines is 3, and the last row shows entry 4 while its second slot
				// is made invisible; an invisible view gets no clicks, so that listener is not
				// reached.
				if(size % 2 == 0){ //偶数了
					hotTag_tv.setText(hotList.get(selectI*2).tag_name);
					hotTag_tv2.setText(hotList.get(selectI*2+1).tag_name);
				}else{//奇数
					hotTag_tv.setText(hotList.get(selectI*2).tag_name);
					hotTag_tv2.setVisibility(View.INVISIBLE);
				}
			}
			//将这个View添加到布局当中
			rl_hotTag.addView(view);

		}
	}

	// 计算gridview的高度
	private void setGridViewHeight(GridView gv_hot_tag) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gv_hot_tag.getAdapter();
		// Adds up the measured height of every adapter item and sets the grid to that height; with
		// no adapter the grid is left unchanged.
		if (listAdapter != null) {
			int totleHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, gv_hot_tag);
				// Measuring with 0, 0 passes MeasureSpec.UNSPECIFIED, so each item reports its
				// natural height.
				listItem.measure(0, 0);// wrap_content 自适应
				// 计算子项高度
				totleHeight += listItem.getMeasuredHeight();
			}
			// The cast needs the grid's parent to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv_hot_tag.getLayoutParams();
			params.height = totleHeight;
			gv_hot_tag.setLayoutParams(params);
		} else {
			return;
		}
	}

	@Override
	protected void onclickEvent(View view) {
		// Fixed view n opens hotList entry n-1; this needs the hot-tag reply to have filled
		// hotList with at least that many entries.
		switch (view.getId()) {
			case R.id.tv_remenhuati_1:
				tag_id = hotList.get(0).tag_id;
				tag_name = hotList.get(0).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
			case R.id.tv_remenhuati_2:
				tag_id = hotList.get(1).tag_id;
				tag_name = hotList.get(1).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
			case R.id.tv_remenhuati_3:
				tag_id = hotList.get(2).tag_id;
				tag_name = hotList.get(2).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
			case R.id.tv_remenhuati_4:
				tag_id = hotList.get(3).tag_id;
				tag_name = hotList.get(3).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
			case R.id.tv_remenhuati_5:
				tag_id = hotList.get(4).tag_id;
				tag_name = hotList.get(4).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
			case R.id.tv_remenhuati_6:
				tag_id = hotList.get(5).tag_id;
				tag_name = hotList.get(5).tag_name;
				toTagContentActivity(tag_id, tag_name);
				break;
		}
	}

	
	

	private RecommendationXlistAdapter adapter;
	/**
	 * Last chosen topic id and name, overwritten on every topic click before the activity is
	 * started.
	 */
	private String tag_id;
	private String tag_name;

	// 跳转到TagContentActivity的方法
	private void toTagContentActivity(String tag_id, String tag_name) {
		// The tag id and name travel as the "TAG_ID" and "TAG_NAME" extras.
		Intent intent = new Intent(baseFragmentActivity, TagContentActivity.class);
		intent.putExtra("TAG_ID", tag_id);
		intent.putExtra("TAG_NAME", tag_name);
		startActivity(intent);
	}

	// 设置一个viewPager的取图片的方法
	public void getPlazaFromServer() {

		Request request = RequestMaker.getInstance().getPlazaRequest();

		// 发送这个请求
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PlazaResponse>() {
			@Override
			public void onComplete(PlazaResponse result, String resultString) {
				// The reply can arrive after the fragment has left its activity; in that case
				// nothing is built.
				if (getActivity() == null) {
					return;
				}
				if (result != null) {
					if (result.state.equalsIgnoreCase("1")) {
						pimgs = result.pimgs;
						// 在这里设置imageViews里面的内容
						for (int i = 0; i < pimgs.size(); i++) {
							ImageView imageView = new ImageView(getActivity());
							bitmapUtils.display(imageView,pimgs.get(i).image_url);
							imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imageViews.add(imageView);
						}

						// 在这里设置dots的里面内容
						dots = new ArrayList<View>();
						
						// 为每张图片添加一个小点
						for (int i = 0; i < pimgs.size(); i++) {

							// One dot per image; the first is marked active to match the page the
							// pager shows first.
							View view_dot = new View(getActivity());
							LinearLayout.LayoutParams layoutParams2 =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 50);
							layoutParams2.leftMargin = 5;
							view_dot.setLayoutParams(layoutParams2);

							dots.add(view_dot);
							if (i == 0)
								view_dot.setBackgroundResource(R.drawable.ico_bullet_active);
							else
								view_dot.setBackgroundResource(R.drawable.ico_bullet);
							
							// This overload sets the dot to 20 by 10 pixels as it is added.
							ll_viewpager.addView(view_dot,20, 10);
						} 
						// The adapter and listener are set only after both lists are complete,
						// since they index into them.
						vp_recommendation_activity.setAdapter(new MyAdapter());
						// 设置滑动停止的监听
						vp_recommendation_activity.setOnPageChangeListener(new MyPageChangeListener());
						
					}
				}
				
			}
		});
	}

	

	// 设置viewpager的适配器
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// 可以根据后台返回的数据来设置
			return pimgs == null ? 0 : pimgs.size();

		}

		@Override
		public Object instantiateItem(View container, final int position) {

			((ViewPager) container).addView(imageViews.get(position));

			// The prebuilt view at this position gets a listener that opens the banner detail
			// screen only when the entry's link passes StringUtil.isNotNull.
			ImageView imageView = imageViews.get(position);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String image_link = pimgs.get(position).image_link;
					if(StringUtil.isNotNull(image_link)){
						Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
						intent.putExtra("image_link", image_link);
						startActivity(intent);
					}
				}

			});
			
			return imageViews.get(position);

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, because instantiateItem returns the view it
			// added.
			return view == object;
		}

		/**
		 * 当容器被第一次执行时
		 */
		@Override
		public void startUpdate(View container) {

		}

		/**
		 * 当容器结束执行时
		 */
		@Override
		public void finishUpdate(View container) {

		}

		/**
		 * 状态保持
		 */
		@Override
		public Parcelable saveState() {
			// Returns no saved state, so nothing is restored for the pager.
			return null;
		}

		/**
		 * 恢复状态
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

	}

	// dots是一个View组成的集合
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Page whose dot is currently active; it starts at 0 to match the first dot marked active.
		 */
		private int oldPosition = 0;

		// 当某个pager被选择的时候

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			
			// Moves the active dot: after a swipe from page 0 to page 2, dot 0 goes back to plain
			// and dot 2 turns active.
			dots.get(oldPosition).setBackgroundResource(R.drawable.ico_bullet);
			dots.get(position).setBackgroundResource(R.drawable.ico_bullet_active);
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	}









	

	//接下来请求的是热门的标签
	public void getHotTagDataFromServer(){
		Request request = RequestMaker.getInstance().getHotTag();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotTagResponse>() {
			@Override
			public void onComplete(HotTagResponse result, String resultString) {
				if (getActivity() == null) {
					return;
				}
				// This reply's state is compared as an int, while the plaza and category replies
				// compare a string with "1".
				if(result != null && result.state == 1){
					hotList = result.tag_list;
					LogUtil.log("SAKI",2, result.tag_list.toString()+"========");
					// Adds the topic rows under rl_hotTag and keeps the same list for
					// onclickEvent.
					initHotTags(hotList);
				}
			}
		});
	}

	//请求标签列表

	public void getTagListDataFromServer(){
		// Only logs the tag-list reply; nothing in the view changes.
		Request request = RequestMaker.getInstance().getHotTagList();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotTagListResponse>() {
			@Override
			public void onComplete(HotTagListResponse result, String resultString) {
				LogUtil.log("SAKI",2,"==获取标签列表进来了==");
				if(result != null){
					if(result.state == 1){
						LogUtil.log("SAKI",2,result.toString() + "====");
					}
				}else{
					LogUtil.log("SAKI",2,"==获取标签列表result是null==");
				}
			}
		});
	}

	//获取话题的详细信息

	public void getDetailTagDataFromServer(String tag_id){
		// Requests the details of one topic and only logs the reply.
		Request request = RequestMaker.getInstance().getDetailTag(tag_id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<DetailTagResponse>() {
			@Override
			public void onComplete(DetailTagResponse result, String resultString) {
				LogUtil.log("SAKI",2,"==获取标签详细信息进来了==");
				if(result != null){
					LogUtil.log("SAKI",2,"==进来了result不是null==" + result.state);
					if(result.state == 1){
						LogUtil.log("SAKI",2,result.toString() + "====");
					}
				}else{
					LogUtil.log("SAKI",2,"==获取标签详细信息的result是null==");
				}
			}
		});
	}

	//获取话题下面的内容

	public void getHotTagContentData(String tag_id, int page){
		// Asks for one page of a topic's content for the current user id and only logs the reply.
		Request request = RequestMaker.getInstance().getHotTagContent(tag_id, page, softApplication.getUserId_2());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HotTagContentResponse>() {
			@Override
			public void onComplete(HotTagContentResponse result, String resultString) {
				LogUtil.log("SAKI",2,"==获取话题下面的内容进来了==");
				if(result != null) {
					if(result.state == 1){
						LogUtil.log("SAKI", 2, result.toString() + "====");
					}
				}
			}
		});
	}


	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	public void getCategoryFromServer(int is_all) {
		// The is_all value is passed straight into the category request; initData sends 1.
		Request request = RequestMaker.getInstance().getPlazaCategoryRequest(is_all);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CategoryResponse>() {
			@Override
			public void onComplete(CategoryResponse result, String resultString) {

				if (result != null) {
					if (result.state.equalsIgnoreCase("1")) {
						// 得到数据里面的一些内容
						final List<CategoryBean> plaza_category = result.plaza_category;

						//把这个集合分割为，每三项一个子集集合，把这些集合放到一个一级的集合里面
						ArrayList<ArrayList<CategoryBean>> listall = new ArrayList<ArrayList<CategoryBean>>();

						// Splits the categories into groups of three for the list rows: 7
						// categories give groups of 3, 3 and 1.
						for (int i = 0; i < plaza_category.size(); i = i+3) {
							//得到子集集合中要得到的三个item
							ArrayList<CategoryBean> list_item = new ArrayList<CategoryBean>();
							for (int j= i;j< i+3 && j < plaza_category.size(); j++) {
									list_item.add(plaza_category.get(j));
							}
							listall.add(list_item);
						}

						adapter.setData(listall);

						ViewGroup.LayoutParams layoutParams = xlistview_recommendation
								.getLayoutParams();
						// Each row is given two thirds of m_width: with m_width 1080 and 3 rows,
						// the list becomes 2160 pixels tall.
						layoutParams.height = (m_width * listall.size()*2) /3;
						xlistview_recommendation.setLayoutParams(layoutParams);

						adapter.notifyDataSetChanged();
						LogUtil.log("最终的结果是什么呢？？？？？？？？"+listall.toString());

					}

				}

			}


		});
	}

}
