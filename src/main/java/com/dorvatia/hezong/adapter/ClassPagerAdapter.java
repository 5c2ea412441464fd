/*
 * Pager adapter that creates page N by reflectively instantiating the Fragment class at index N of
 * the given array; the page count is the array length.
 */
package com.dorvatia.hezong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/***
 * 按传入的 Fragment 类依次创建每一页
 */
public class ClassPagerAdapter extends FragmentPagerAdapter {

	private Class<?>[] clazz = null;

	public ClassPagerAdapter(FragmentManager fm, Class<?>[] clazzs) {
		super(fm);
		this.clazz = clazzs;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		try
		{
			// Each class needs a public no-argument constructor; if creation fails, the stack
			// trace is printed and the page is null.
			fragment = (Fragment) clazz[position].newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}
	
  
	@Override
	public int getCount()
	{
		return clazz.length;  
	}

}
