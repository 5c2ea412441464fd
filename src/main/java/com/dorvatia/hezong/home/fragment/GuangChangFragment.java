/*
 * Shows the square screen: a ViewPager of three fragments (HotFragment, RecommendationFragment and
 * ReportFragment) under three tab TextViews, plus a button that toggles the sliding menu and one
 * that opens SearchActivity. A tab tap restyles all three tabs and moves the pager. A swipe runs
 * onPageSelected, which applies the same styling, so the tabs follow the page both ways. The host
 * must call setSliMenu before the view is built: the width it passes is handed to each page in
 * initView, and the menu is used on every page change.
 */
package com.dorvatia.hezong.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
 * 用来处理广场界面的
 */

public class GuangChangFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
		private ViewPager viewPager;
		private SlidingMenu menu;
		private ImageView iv_left_slidingmenu;
		private ImageView iv_right_search;
		private HotFragment hotFragment;
		private RecommendationFragment recommendationFragment;
		private ReportFragment reportFragment;
		private TextView tv_chengjidan;
		private TextView tv_rementuijian;
		private TextView tv_zuireshipin;
		private FragmentTransaction transaction;
		private List<Fragment> fragments;
		/**
		 * Width handed to each page through setWidth; it stays 0 until setSliMenu sets it.
		 */
		public int m_width;

		/**
		 * Must be called before initView so the pages receive m_width, and before any page change
		 * because onPageSelected uses menu directly.
		 */
		public void setSliMenu(SlidingMenu menu, int m_width) {
				this.menu = menu;
				this.m_width = m_width;
		}

		@Override
		public View initView(LayoutInflater inflater) {
				View view = inflater.inflate(R.layout.fragment_guangchan, null, true);
				tv_chengjidan = (TextView) view.findViewById(R.id.tv_chengjidan);
				tv_zuireshipin = (TextView) view.findViewById(R.id.tv_zuireshipin);
				tv_rementuijian = (TextView) view.findViewById(R.id.tv_rementuijian);
				iv_left_slidingmenu = (ImageView) view.findViewById(R.id.iv_left_slidingmenu);
				viewPager = (ViewPager) view.findViewById(R.id.viewpager);
				iv_right_search = (ImageView) view.findViewById(R.id.iv_right_search);

				// Each of these views uses this fragment as its listener, and its taps arrive in
				// onclickEvent.
				tv_chengjidan.setOnClickListener(this);
				tv_rementuijian.setOnClickListener(this);
				tv_zuireshipin.setOnClickListener(this);
				iv_left_slidingmenu.setOnClickListener(this);
				iv_right_search.setOnClickListener(this);

				fragments = new ArrayList<Fragment>();
				reportFragment = new ReportFragment();

				hotFragment = new HotFragment();
				recommendationFragment = new RecommendationFragment();
				reportFragment = new ReportFragment();
				// m_width is read at this point, so the value set before initView is the one each
				// page receives.
				reportFragment.setWidth(m_width);
				hotFragment = new HotFragment();
				hotFragment.setWidth(m_width);
				recommendationFragment = new RecommendationFragment();
				recommendationFragment.setWidth(m_width);

				// The order of adding fixes the indices: HotFragment is 0, RecommendationFragment
				// is 1 and ReportFragment is 2, as used by the tab clicks and by onPageSelected.
				fragments.add(hotFragment);
				fragments.add(recommendationFragment);
				fragments.add(reportFragment);

				// With three pages, a page has at most 2 neighbours, so a limit of 4 keeps every
				// page alive instead of tearing it down when it goes off screen.
				viewPager.setOffscreenPageLimit(4);
				viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), fragments));
				// The pager starts on the middle page, index 1. The listener is attached
				// afterwards, so no onPageSelected fires for this page and the starting tab look
				// comes from the layout.
				viewPager.setCurrentItem(1);
				viewPager.setOnPageChangeListener(this);
				return view;
		}

		@Override
		public void initData(Bundle savedInstanceState) {

		}

		@Override
		protected void onclickEvent(View v) {
				switch (v.getId()) {
						case R.id.iv_left_slidingmenu:
								// Before setSliMenu has run, menu is null and this button does
								// nothing.
								if (menu != null) {
										menu.toggle();
								}
								break;
						case R.id.iv_right_search:
								Intent intent = new Intent(getActivity(), SearchActivity.class);
								startActivity(intent);
								break;
						// Tab to page mapping: tv_zuireshipin is page 0 with the left shape,
						// tv_rementuijian is page 1 with the middle shape and tv_chengjidan is
						// page 2 with the right shape. Each case gives the chosen tab the focus
						// shape with dark text and the other two the normal shape with white text.
						case R.id.tv_zuireshipin:
								tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
								tv_chengjidan.setTextColor(getResources().getColor(R.color.white));

								tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_normal);
								tv_rementuijian.setTextColor(getResources().getColor(R.color.white));

								tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_foucs);
								tv_zuireshipin.setTextColor(getResources().getColor(R.color.deep_black));
								viewPager.setCurrentItem(0);
								break;
						case R.id.tv_rementuijian:
								tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
								tv_chengjidan.setTextColor(getResources().getColor(R.color.white));

								tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_foucs);
								tv_rementuijian.setTextColor(getResources().getColor(R.color.deep_black));

								tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
								tv_zuireshipin.setTextColor(getResources().getColor(R.color.white));
								viewPager.setCurrentItem(1);
								break;
						case R.id.tv_chengjidan:
								tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_foucs);
								tv_chengjidan.setTextColor(getResources().getColor(R.color.deep_black));

								tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_normal);
								tv_rementuijian.setTextColor(getResources().getColor(R.color.white));

								tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
								tv_zuireshipin.setTextColor(getResources().getColor(R.color.white));
								viewPager.setCurrentItem(2);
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
				// Mirrors the tab clicks so a swipe gives the same look; for example, swiping to
				// index 2 highlights tv_chengjidan. Every index, including any other value, sets
				// the menu's touch mode to margin, so the menu is dragged open only from the
				// screen edge.
				if (arg0 == 2) {
						tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_foucs);
						tv_chengjidan.setTextColor(getResources().getColor(R.color.deep_black));

						tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_normal);
						tv_rementuijian.setTextColor(getResources().getColor(R.color.white));

						tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
						tv_zuireshipin.setTextColor(getResources().getColor(R.color.white));

						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else if (arg0 == 0) {
						tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
						tv_chengjidan.setTextColor(getResources().getColor(R.color.white));

						tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_normal);
						tv_rementuijian.setTextColor(getResources().getColor(R.color.white));

						tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_foucs);
						tv_zuireshipin.setTextColor(getResources().getColor(R.color.deep_black));

						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else if (arg0 == 1) {
						tv_chengjidan.setBackgroundResource(R.drawable.shape_fragment_textview_top_right_normal);
						tv_chengjidan.setTextColor(getResources().getColor(R.color.white));

						tv_rementuijian.setBackgroundResource(R.drawable.shape_fragment_textview_top_middle_foucs);
						tv_rementuijian.setTextColor(getResources().getColor(R.color.deep_black));

						tv_zuireshipin.setBackgroundResource(R.drawable.shape_fragment_textview_top_left_normal);
						tv_zuireshipin.setTextColor(getResources().getColor(R.color.white));
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				} else {
						menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
				}
		}


}
