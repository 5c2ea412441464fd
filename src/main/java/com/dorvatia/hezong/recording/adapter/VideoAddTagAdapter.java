/*
 * Backs a list of tag suggestions. setData stores the caller's list, getCount reports its size
 * (zero while the list is null), and getView fills one text row per entry with that entry's tag
 * name.
 */
package com.dorvatia.hezong.recording.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.recording.bean.VideoTagListBean;

import java.util.List;

/**
 * 标签建议列表, 每行一个标签名
 */
public class VideoAddTagAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoTagListBean> list;

	public VideoAddTagAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Only the reference is kept, so rows show whatever the caller's list holds when the list view
	 * next asks for them.
	 */
	public void setData(List<VideoTagListBean> list) {
		this.list = list;
	}

	public List<VideoTagListBean> getData() {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_add_tag, null);
		}
		TextView tv_video_add_tag = (TextView) convertView.findViewById(R.id.tv_video_add_tag);
		// No holder is cached, so the text view is looked up again on every bind, including for
		// recycled rows.
		tv_video_add_tag.setText(list.get(position).tag_name);
		return convertView;
	}
}
