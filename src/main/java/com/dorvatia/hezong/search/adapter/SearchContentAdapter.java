/*
 * Lists content search results, one row per SearchContent with a cover image, a title and an
 * author name. Each row keeps a ViewHolder in its tag, so the three child lookups happen once,
 * when the row is first inflated. The BitmapUtils loader and its display config come from the
 * caller and are shared; the adapter does not create them.
 */
package com.dorvatia.hezong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

/**
 * 搜索结果: 相关内容(封面、标题、作者)
 */
public class SearchContentAdapter extends BaseAdapter {
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private List<SearchContent> list;

	public SearchContentAdapter(Context context, BitmapUtils bitmapUtils, BitmapDisplayConfig config) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.config = config;
	}

	/**
	 * The list is kept by reference. getCount treats null as empty, so getItem and getView are
	 * only reached once a non-null list is set.
	 */
	public void setData(List<SearchContent> list) {
		this.list = list;
	}

	public List<SearchContent> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_content, null);
			holder.iv_search_content_cover = (ImageView) convertView.findViewById(R.id.iv_search_content_cover);
			holder.tv_search_content_title = (TextView) convertView.findViewById(R.id.tv_search_content_title);
			holder.tv_search_content_username = (TextView) convertView.findViewById(R.id.tv_search_content_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are written on every bind, so a recycled row never keeps the previous
		// item's title, author or cover.
		SearchContent content = list.get(position);
		holder.tv_search_content_title.setText(content.content_title);
		holder.tv_search_content_username.setText(content.content_user_name);
		bitmapUtils.display(holder.iv_search_content_cover, content.content_cover, config);
		return convertView;
	}

	/**
	 * Cached child views of one row, filled in when the row is first inflated.
	 */
	class ViewHolder {
		ImageView iv_search_content_cover;
		TextView tv_search_content_title;
		TextView tv_search_content_username;
	}
}
