/*
 * Lists user search results, each row showing a round avatar, the user name and a level label. A
 * ViewHolder kept in each row's tag caches the three child views, so lookups happen only when a
 * row is first inflated. Avatar loading is handed to the caller's shared BitmapUtils, together
 * with its display config.
 */
package com.dorvatia.hezong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.search.bean.SearchPeople;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

/**
 * 搜索结果: 相关用户(头像、昵称、等级)
 */
public class SearchPeopleAdapter extends BaseAdapter {
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private List<SearchPeople> list;

	public SearchPeopleAdapter(Context context, BitmapUtils bitmapUtils, BitmapDisplayConfig config) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.config = config;
	}

	public void setData(List<SearchPeople> list) {
		this.list = list;
	}

	public List<SearchPeople> getData() {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_people, null);
			// The layout's header view has to be a CircularImage, or this cast throws
			// ClassCastException.
			holder.iv_search_people_header = (CircularImage) convertView.findViewById(R.id.iv_search_people_header);
			holder.tv_search_people_name = (TextView) convertView.findViewById(R.id.tv_search_people_name);
			holder.tv_search_people_level = (TextView) convertView.findViewById(R.id.tv_search_people_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is reset on each bind, so a recycled row carries nothing over from the user
		// shown before.
		SearchPeople people = list.get(position);
		holder.tv_search_people_name.setText(people.user_name);
		// String concatenation builds the label, so a level of 5 shows as LV5.
		holder.tv_search_people_level.setText("LV" + people.user_level);
		bitmapUtils.display(holder.iv_search_people_header, people.user_avatar, config);
		return convertView;
	}

	class ViewHolder {
		CircularImage iv_search_people_header;
		TextView tv_search_people_name;
		TextView tv_search_people_level;
	}
}
