/*
 * Lists topic search results as single text rows and wraps each topic tag in hash marks.
 */
package com.dorvatia.hezong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.search.bean.SearchTopic;

import java.util.List;

/**
 * 搜索结果: 相关话题
 */
public class SearchTopicAdapter extends BaseAdapter {
	private Context mContext;
	private List<SearchTopic> list;

	public SearchTopicAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * The list is kept by reference. getCount returns zero while it is null, so getView is never
	 * asked for a row before data is set.
	 */
	public void setData(List<SearchTopic> list) {
		this.list = list;
	}

	public List<SearchTopic> getData() {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_topic, null);
		}
		TextView tv_search_topic = (TextView) convertView.findViewById(R.id.tv_search_topic);
		// Both ends get a hash, so the tag music is shown as #music#.
		tv_search_topic.setText("#" + list.get(position).topic_tag + "#");
		return convertView;
	}
}
