/*
 * Fills a grid of hot search keywords. Each cell is sized to a third of the screen width given at
 * construction, and its text is set to the keyword.
 */
package com.dorvatia.hezong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.search.bean.SearchHot;

import java.util.List;

/**
 * 热门搜索关键字网格
 */
public class SearchHotAdapter extends BaseAdapter {
	private Context mContext;
	private int screenWidth;
	private List<SearchHot> list;

	public SearchHotAdapter(Context context, int screenWidth) {
		this.mContext = context;
		this.screenWidth = screenWidth;
	}

	public void setData(List<SearchHot> list) {
		this.list = list;
	}

	public List<SearchHot> getData() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_search_hot_keyword;
		if (convertView == null) {
			// The cell is inflated without a parent, so it takes its size from the params set
			// below. Only new cells get them; recycled cells keep theirs. The width uses integer
			// division: 1080 px gives 360, and 1081 px also gives 360.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, null);
			// 每行三个关键字
			convertView.setLayoutParams(new AbsListView.LayoutParams(screenWidth / 3,
					AbsListView.LayoutParams.WRAP_CONTENT));
		}
		tv_search_hot_keyword = (TextView) convertView.findViewById(R.id.tv_search_hot_keyword);
		tv_search_hot_keyword.setText(list.get(position).keyword);
		return convertView;
	}
}
