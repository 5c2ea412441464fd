/*
 * Adapter that always reports zero items, so a list using it shows nothing; getItem returns null
 * and getView returns convertView unchanged.
 */
package com.dorvatia.hezong.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 热门话题的适配类 (RecommendationFragment 只声明了它, 没有创建)
 */
public class HotTagAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
