/*
 * Grid adapter for the user's videos. It shows each MyVideoBean as a square cover image with its
 * title and two counters. The caller supplies the shared BitmapUtils and a width, mWidth, whose
 * half sets each cell's side, and it provides the rows through setData. setData does not notify
 * the grid, so the caller must call notifyDataSetChanged afterwards.
 */
package com.dorvatia.hezong.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.my.bean.MyVideoBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class MyVideoFragmentGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyVideoBean> mList;
	public BitmapUtils mBitmapUtils;
	public BitmapDisplayConfig mConfig;
	
	private int selectPosition;
	/**
	 * Width, in pixels, that the cells are sized from; each cover is set to mWidth / 2 on both
	 * sides.
	 */
	public int mWidth;

	public MyVideoFragmentGridAdapter(Context mContext,BitmapUtils bitmapUtils,BitmapDisplayConfig config,int mWidth) {
		super();
		this.mContext = mContext;
		this.mBitmapUtils = bitmapUtils;
		this.mConfig = config;
		this.mWidth = mWidth;
	}

	/**
	 * 设置选中的项
	 */
	public void setSelection(int id) {
		this.selectPosition = id;
	}

	// 设置数据
	public void setData(List<MyVideoBean> data) {
		this.mList = data;
	}

	// 获取数据
	public List<MyVideoBean> getData() {
		return mList;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so getView is not reached until setData supplies a list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New cells inflate the layout and cache their four child views in a holder kept in the
		// tag; recycled cells read it back.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_video_grid_item, null);
			holder.iv_gridview_item = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
			holder.tv_my_video_fragment_info = (TextView)convertView.findViewById(R.id.tv_my_video_fragment_info);
			holder.tv_my_video_fragment_like = (TextView)convertView.findViewById(R.id.tv_my_video_fragment_like);
			holder.tv_my_video_fragment_play = (TextView)convertView.findViewById(R.id.tv_my_video_fragment_play);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Guards the binding when no list is set; the cell then keeps whatever content it had.
		if (mList != null) {
			ViewGroup.LayoutParams params = holder.iv_gridview_item.getLayoutParams();
			// Square cover at half of mWidth. For example, mWidth 720 gives 360 by 360, and 721
			// also gives 360 because of integer division.
			params.width = mWidth / 2;
			params.height = mWidth / 2;
			MyVideoBean myVideoItem = mList.get(position);
			holder.iv_gridview_item.setLayoutParams(params);
			holder.tv_my_video_fragment_info.setText(mList.get(position).title);
			holder.tv_my_video_fragment_like.setText(mList.get(position).like_number);
			// The view named for plays is filled from comment_number, matching the holder comment
			// that these two texts show likes and comments.
			holder.tv_my_video_fragment_play.setText(mList.get(position).comment_number);
			mBitmapUtils.display(holder.iv_gridview_item, mList.get(position).content_cover_url);
		}

		return convertView;
	}

	// 项目的内部视图
	class ViewHolder {
		// 显示视频介绍
		public TextView tv_my_video_fragment_info;
		// 显示点赞数和评论数
		public TextView tv_my_video_fragment_like;
		public TextView tv_my_video_fragment_play;
		// 封面
		public ImageView iv_gridview_item;
		
	}

}
