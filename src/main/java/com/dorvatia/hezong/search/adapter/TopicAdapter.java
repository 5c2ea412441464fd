/*
 * Feeds a list of HotTagContentBean items into a list view, one row per item, built from the
 * fragment_hot_item layout. The caller passes the image loader, two display configs and a pixel
 * width to the constructor, then supplies the list through setData. getView fills in the text
 * fields and loads the cover and avatar through BitmapUtils. It shows the play icon and a bounded
 * cover when an item's type is "1". Each row's holder is also the click listener for the avatar
 * and the user name, and both clicks open MyActivity with that item's user_id.
 */
package com.dorvatia.hezong.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.cacheimage.NetWorkImageView;
import com.dorvatia.hezong.home.bean.HotTagContentBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	/**
	 * The backing list, held by reference. It is null until setData is called, and getCount
	 * reports that as zero rows.
	 */
	private List<HotTagContentBean> bean;
	private Context mContext;
	/**
	 * One loader is used for both the cover and the avatar.
	 */
	public BitmapUtils bitmapUtils;
	/**
	 * mConfig is used when loading the avatar, and mConfig_big when loading the cover.
	 */
	public BitmapDisplayConfig mConfig;
	public BitmapDisplayConfig mConfig_big;
	/**
	 * Side length in pixels of the square cover box applied on every bind; for example, 360 gives
	 * a 360 by 360 cover.
	 */
	public int m_width;

	/**
	 * Only stores its collaborators, taking m_width2 as m_width and big_config as mConfig_big; the
	 * rows come later through setData.
	 */
	public TopicAdapter(Context context, BitmapUtils bitmapUtils,
			BitmapDisplayConfig mConfig, BitmapDisplayConfig big_config, int m_width2) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.mConfig = mConfig;
		this.m_width = m_width2;
		this.mConfig_big = big_config;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and does not call notifyDataSetChanged, so the
	 * caller must do that after setting or changing the list.
	 */
	public void setData(List<HotTagContentBean> topicResponse) {
		this.bean = topicResponse;
	}

	public List<HotTagContentBean> getData() {
		return bean;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks getView for a row before
		// setData has been called.
		return bean == null ? 0 : bean.size();
	}

	@Override
	public Object getItem(int position) {
		// Requires setData to have been called first and position to be below getCount.
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order and shift when items are
		// inserted or removed.
		return position;
	}

	/**
	 * Both branches inflate the same layout and keep a ViewHolder in the view tag, so a row
	 * recycled from one branch can be rebound by the other. The item's type must not be null,
	 * because equalsIgnoreCase is called on it.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// type "1" shows the play icon and a size-bounded cover
		if (bean.get(position).type.equalsIgnoreCase("1")) {
			ViewHolder holder;
			// The child views are looked up once on inflation, then taken from the tag whenever
			// the list recycles the row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragment_hot_item, null);
				holder.iv_hot_fragment_fengmian = (NetWorkImageView) convertView
						.findViewById(R.id.iv_hot_fragment_fengmian);
				holder.iv_hot_fragment_header = (CircularImage) convertView
						.findViewById(R.id.iv_hot_fragment_header);
				holder.iv_hot_fragment_vip = (ImageView) convertView.findViewById(R.id.iv_hot_fragment_vip);
				holder.tv_bofang_number = (TextView) convertView
						.findViewById(R.id.tv_bofang_number);
				holder.tv_hot_fragment_content = (TextView) convertView
						.findViewById(R.id.tv_hot_fragment_content);
				holder.tv_hot_fragment_username = (TextView) convertView
						.findViewById(R.id.tv_hot_fragment_username);
				holder.tv_like_number = (TextView) convertView
						.findViewById(R.id.tv_like_number);
				holder.iv_hot_fragment_play = (ImageView) convertView
						.findViewById(R.id.iv_hot_fragment_play);
				// Storing the holder in the tag lets recycled rows skip findViewById.
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Set on every bind because a recycled row may last have shown an item whose type is
			// not "1", where the icon is hidden.
			holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
			// Forces the cover box to m_width by m_width pixels, overwriting whatever the layout
			// or a previous bind had set.
			ViewGroup.LayoutParams params = holder.iv_hot_fragment_fengmian
					.getLayoutParams();
			params.height = m_width;
			params.width = m_width;
			holder.iv_hot_fragment_fengmian.setLayoutParams(params);
			// With adjustViewBounds on and both maximums at m_width, the image keeps its aspect
			// ratio while staying inside the square.
			holder.iv_hot_fragment_fengmian.setAdjustViewBounds(true);
			holder.iv_hot_fragment_fengmian.setMaxHeight(m_width);
			holder.iv_hot_fragment_fengmian.setMaxWidth(m_width);
			holder.tv_bofang_number.setText(bean.get(position).play_number);
			holder.tv_like_number.setText(bean.get(position).like_number);
			holder.tv_hot_fragment_content.setText(bean.get(position).title);
			holder.tv_hot_fragment_username
					.setText(bean.get(position).nickname);
			// The holder is the listener for both the avatar and the name; onClick tells them
			// apart by view id.
			holder.iv_hot_fragment_header.setOnClickListener(holder);
			holder.tv_hot_fragment_username.setOnClickListener(holder);
			// Refreshed on every bind because a holder is reused for different rows; a stale value
			// would open the wrong user's page.
			holder.setPosition(position);
			// The cover loads with the large config and the avatar with the small one.
			bitmapUtils.display(holder.iv_hot_fragment_fengmian,
					bean.get(position).content_cover_url, mConfig_big);
			// Only this branch sets the avatar's scale type to CENTER.
			holder.iv_hot_fragment_header
					.setScaleType(ImageView.ScaleType.CENTER);
			bitmapUtils.display(holder.iv_hot_fragment_header,
					bean.get(position).avatar, mConfig);
		} else {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragment_hot_item, null);
				holder.iv_hot_fragment_fengmian = (NetWorkImageView) convertView
						.findViewById(R.id.iv_hot_fragment_fengmian);
				holder.iv_hot_fragment_header = (CircularImage) convertView
						.findViewById(R.id.iv_hot_fragment_header);
				holder.iv_hot_fragment_vip = (ImageView) convertView.findViewById(R.id.iv_hot_fragment_vip);
				holder.tv_bofang_number = (TextView) convertView
						.findViewById(R.id.tv_bofang_number);
				holder.tv_hot_fragment_content = (TextView) convertView
						.findViewById(R.id.tv_hot_fragment_content);
				holder.tv_hot_fragment_username = (TextView) convertView
						.findViewById(R.id.tv_hot_fragment_username);
				holder.tv_like_number = (TextView) convertView
						.findViewById(R.id.tv_like_number);
				holder.iv_hot_fragment_play = (ImageView) convertView
						.findViewById(R.id.iv_hot_fragment_play);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Hidden for every item whose type is not "1", and reset on each bind for the same
			// recycling reason.
			holder.iv_hot_fragment_play.setVisibility(View.GONE);
			// Same square sizing as the type "1" branch, but without the maximum bounds.
			ViewGroup.LayoutParams params = holder.iv_hot_fragment_fengmian
					.getLayoutParams();
			params.height = m_width;
			params.width = m_width;
			holder.iv_hot_fragment_fengmian.setLayoutParams(params);
			holder.tv_bofang_number.setText(bean.get(position).play_number);
			holder.tv_like_number.setText(bean.get(position).like_number);
			holder.tv_hot_fragment_content.setText(bean.get(position).title);
			holder.tv_hot_fragment_username
					.setText(bean.get(position).nickname);
			holder.iv_hot_fragment_header.setOnClickListener(holder);
			holder.tv_hot_fragment_username.setOnClickListener(holder);
			holder.setPosition(position);
			bitmapUtils.display(holder.iv_hot_fragment_fengmian,
					bean.get(position).content_cover_url, mConfig_big);
			bitmapUtils.display(holder.iv_hot_fragment_header,
					bean.get(position).avatar, mConfig);
		}

		return convertView;
	}

	/**
	 * Caches a row's child views and the position it is bound to, and handles that row's clicks
	 * against the adapter's current list.
	 */
	class ViewHolder implements View.OnClickListener {
		NetWorkImageView iv_hot_fragment_fengmian;
		CircularImage iv_hot_fragment_header;
		TextView tv_hot_fragment_username;
		TextView tv_like_number;
		TextView tv_bofang_number;
		TextView tv_hot_fragment_content;
		ImageView iv_hot_fragment_play;
		ImageView iv_hot_fragment_vip;
		/**
		 * The index into bean is read at click time, so the user is taken from the list as it
		 * stands when the click happens.
		 */
		private int vPosition;
		private String isCover;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_hot_fragment_header:
				String my_user_id = SoftApplication.softApplication
						.getUserId_2();
				String user_id = bean.get(vPosition).user_id;
				trunMyActivity(user_id, my_user_id);
				break;
			case R.id.tv_hot_fragment_username:
				String my_user_id2 = SoftApplication.softApplication
						.getUserId_2();
				String user_id2 = bean.get(vPosition).user_id;
				trunMyActivity(user_id2, my_user_id2);
				break;
			default:
				break;
			}
		}

		public void setPosition(int i) {
			this.vPosition = i;
		}

		public void setCoverTag(String string) {
			this.isCover = string;
		}
	}

	/**
	 * Starts MyActivity from mContext, passing the given user_id under the key "user_id".
	 */
	public void trunMyActivity(String user_id, String my_user_id) {
		Intent intent = new Intent(mContext, MyActivity.class);
		intent.putExtra("user_id", user_id);
		mContext.startActivity(intent);
	}
	/**
	 * Works the same way as trunMyActivity but opens OtherActivity.
	 */
	public void trunOtherActivity(String user_id, String my_user_id) {
		Intent intent = new Intent(mContext, OtherActivity.class);
		intent.putExtra("user_id", user_id);
		mContext.startActivity(intent);
	}
}
