package com.dorvatia.hezong.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * 将指标绑定的视图寻呼机。
	 * 
	 * @param viewPager
	 *            the view pager
	 */
	public void setViewPager(ViewPager viewPager);

	/**
	 * 将指标绑定的视图寻呼机，并设置所选页的初始位置。
	 * 
	 * @param viewPager
	 *            the view pager
	 * @param initialPosition
	 *            the initial position
	 */
	public void setViewPager(ViewPager viewPager, int initialPosition);

	/**
	 * 当前设置所选页。
	 * 
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * 设置目标寻呼机的页面滚动指示器的监听器的状态。
	 * 这个方法通常由指标实现自动调用。
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * 通知视图指针数据集已经改变。这个方法需要时被称为重载数据在延迟。
	 */
	public void notifyDataSetChanged();

}
