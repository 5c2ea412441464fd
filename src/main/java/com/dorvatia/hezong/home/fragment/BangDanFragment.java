/*
 * Shows a two-page ranking screen: a ViewPager holding CaiYiFragment and FuHaoFragment, with two
 * tab TextViews above it and buttons for the sliding menu and for search. Tapping a tab restyles
 * both tabs and moves the pager. Swiping fires onPageSelected, which applies the same styling, so
 * the tabs and the page stay in step either way. The host passes in its SlidingMenu through
 * setSliMenu, and this must happen before any page change because onPageSelected uses the menu
 * directly.
 */
package com.dorvatia.hezong.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.fragment.BaseFragment;
import com.dorvatia.hezong.search.activity.SearchActivity;
import com.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页内容中的bangdanfragment
 */

public class BangDanFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
		private TextView bd_tv_caiyibang;
		private TextView bd_tv_fuhaobang;
		private ImageView bd_iv_left_slidingmenu;
		private ImageView bd_iv_right_search;
		private ViewPager bd_viewpager;
		private CaiYiFragment caiYiFragment;
		private FuHaoFragment fuHaoFragment;
		private List<Fragment> fragments;
		/**
		 * Set from outside by setSliMenu and null until then; while it is null the menu button
		 * does nothing.
		 */
		private SlidingMenu menu;


		public void setSliMenu(SlidingMenu menu){
				this.menu = menu;
		}

		@Override
		public View initView(LayoutInflater inflater) {
				View view = inflater.inflate(R.layout.fragment_bangda, null);
				bd_tv_caiyibang = (TextView) view.findViewById(R.id.bd_tv_caiyibang);
				bd_tv_fuhaobang = (TextView) view.findViewById(R.id.bd_tv_fuhaobang);
				bd_iv_left_slidingmenu = (ImageView) view.findViewById(R.id.bd_iv_left_slidingmenu);
				bd_iv_right_search = (ImageView) view.findViewById(R.id.bd_iv_right_search);
				bd_viewpager = (ViewPager) view.findViewById(R.id.bd_viewpager);

				// All four views use this fragment as their click listener, and their taps arrive
				// in onclickEvent, where the view id picks the action.
				bd_tv_caiyibang.setOnClickListener(this);
				bd_tv_fuhaobang.setOnClickListener(this);
				bd_iv_left_slidingmenu.setOnClickListener(this);
				bd_iv_right_search.setOnClickListener(this);

				// The order of adding sets the page index: CaiYiFragment is page 0 and
				// FuHaoFragment is page 1, the numbers used by the tab clicks and by
				// onPageSelected.
				fragments = new ArrayList<Fragment>();

				caiYiFragment = new CaiYiFragment();
				fuHaoFragment = new FuHaoFragment();

				fragments.add(caiYiFragment);
				fragments.add(fuHaoFragment);

				// The child fragment manager is used because the pages are fragments nested inside
				// this fragment.
				bd_viewpager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
				bd_viewpager.setCurrentItem(0);
				// The listener is attached after page 0 is selected, so no onPageSelected fires
				// for the starting page and the initial tab look comes from the layout.
				bd_viewpager.setOnPageChangeListener(this);

				return view;
		}

		@Override
		public void initData(Bundle savedInstanceState) {

		}

		@Override
		protected void onclickEvent(View v) {
				switch (v.getId()) {
						case R.id.bd_iv_left_slidingmenu:
								if (menu != null){
										menu.toggle();
								}

								break;
						case R.id.bd_iv_right_search:
								Intent intent = new Intent(getActivity(), SearchActivity.class);
								startActivity(intent);
								break;
						case R.id.bd_tv_caiyibang:
								// The tab is restyled here straight away; when setCurrentItem
								// actually changes the page, onPageSelected applies the same
								// styles again.
								bd_tv_caiyibang.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_foucs);
								bd_tv_caiyibang.setTextColor(getResources().getColor(R.color.deep_black));
								bd_tv_fuhaobang.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
								bd_tv_fuhaobang.setTextColor(getResources().getColor(R.color.white));
								bd_viewpager.setCurrentItem(0);
								break;
						case R.id.bd_tv_fuhaobang:
								bd_tv_caiyibang.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
								bd_tv_caiyibang.setTextColor(getResources().getColor(R.color.white));
								bd_tv_fuhaobang.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_foucs);
								bd_tv_fuhaobang.setTextColor(getResources().getColor(R.color.deep_black));
								bd_viewpager.setCurrentItem(1);
								break;

						default:
								break;
				}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
				// Index 0 highlights the left tab and index 1 the right one. Every index sets the
				// menu's touch mode to margin, so the menu is dragged open only from the screen
				// edge and not from anywhere over the pages.
				if (arg0 == 0){
						bd_tv_caiyibang.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_foucs);
						bd_tv_caiyibang.setTextColor(getResources().getColor(R.color.deep_black));
						bd_tv_fuhaobang.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
						bd_tv_fuhaobang.setTextColor(getResources().getColor(R.color.white));
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else if (arg0 == 1) {
						bd_tv_caiyibang.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
						bd_tv_caiyibang.setTextColor(getResources().getColor(R.color.white));
						bd_tv_fuhaobang.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_foucs);
						bd_tv_fuhaobang.setTextColor(getResources().getColor(R.color.deep_black));
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}else {
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}

		}
}
