/*
 * Binds friend-feed beans to rows of the fragment_hot_item layout: a square cover as wide as the
 * screen, an avatar, the title, the nickname, and play and like counts. The activity hands in the
 * list through setData and grows it in place through getData. Rows are recycled through a
 * ViewHolder kept as the view's tag. The holder also stores the row position, so a tap on the
 * avatar or nickname opens MyActivity for that item's user.
 */
package com.dorvatia.hezong.dynamic;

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
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class FriendsDynamicAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Shared with the activity, which appends to it in place; it is null until setData, and while
	 * null getCount reports 0.
	 */
	private List<FriendDynamicBean> bean;
	public BitmapUtils bitmapUtils;
	/**
	 * mConfig is used for avatars and mConfig_big for cover images.
	 */
	public BitmapDisplayConfig mConfig;
	public BitmapDisplayConfig mConfig_big;
	/**
	 * Side length in pixels of each square cover image.
	 */
	public int m_width;

	public FriendsDynamicAdapter(Context context, BitmapUtils bitmapUtils,
			BitmapDisplayConfig mConfig, BitmapDisplayConfig mConfig_big,
			int screenWidth) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.mConfig = mConfig;
		this.m_width = screenWidth;
		this.mConfig_big = mConfig_big;
	}
	
	public void setData(List<FriendDynamicBean> List) {
		this.bean = List;
	}
	
	public List<FriendDynamicBean> getData() {
		return bean;
	}


	@Override
	public int getCount() {
		return bean == null ? 0 : bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hot_item, null);
			holder.iv_hot_fragment_fengmian = (NetWorkImageView) convertView.findViewById(R.id.iv_hot_fragment_fengmian);
			holder.iv_hot_fragment_header = (CircularImage) convertView.findViewById(R.id.iv_hot_fragment_header);
			holder.iv_hot_fragment_vip = (ImageView) convertView.findViewById(R.id.iv_hot_fragment_vip);
			holder.tv_bofang_number = (TextView) convertView.findViewById(R.id.tv_bofang_number);
			
			holder.tv_hot_fragment_content = (TextView) convertView.findViewById(R.id.tv_hot_fragment_content);
			holder.tv_hot_fragment_username = (TextView) convertView.findViewById(R.id.tv_hot_fragment_username);
			holder.tv_like_number = (TextView) convertView.findViewById(R.id.tv_like_number);
			holder.iv_hot_fragment_play = (ImageView) convertView.findViewById(R.id.iv_hot_fragment_play);
	
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
	
			// The holder's string tag remembers the play icon's last visibility; it is applied
			// here and then overwritten below from the current item's type.
			if(holder.getTag()!= null){
				if(holder.getTag().equalsIgnoreCase("gone")){
					holder.iv_hot_fragment_play.setVisibility(View.GONE);
				}else{
					holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
				}
			}
		}
	
		// 仅视频显示播放图标
		if(!bean.get(position).type.equalsIgnoreCase("1")){
			holder.iv_hot_fragment_play.setVisibility(View.GONE);
			holder.setTag("gone");
		}else{
			holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
			holder.setTag("visible");
		}
		// Width and height both get m_width, so on a 1080-pixel-wide screen the cover is 1080 by
		// 1080.
		ViewGroup.LayoutParams params = holder.iv_hot_fragment_fengmian.getLayoutParams();
		params.height = m_width;
		params.width = m_width;
		holder.iv_hot_fragment_fengmian.setLayoutParams(params);
	
		holder.tv_bofang_number.setText(bean.get(position).play_number);
		holder.tv_like_number.setText(bean.get(position).like_number);
		holder.tv_hot_fragment_content.setText(bean.get(position).title);
		holder.tv_hot_fragment_username.setText(bean.get(position).nickname);
		
		// The holder itself is the click listener; setPosition refreshes vPosition on each bind,
		// so a recycled row resolves taps to its current item.
		holder.iv_hot_fragment_header.setOnClickListener(holder);
		holder.tv_hot_fragment_username.setOnClickListener(holder);
		holder.setPosition(position);
		
		//背景大图
		bitmapUtils.display(holder.iv_hot_fragment_fengmian, bean.get(position).content_cover_url  , mConfig_big);
		//头像
		bitmapUtils.display(holder.iv_hot_fragment_header, bean.get(position).avatar , mConfig);
		
		return convertView;
	}
	/**
	 * Caches a row's views and handles their clicks; vPosition and tagString carry per-row state
	 * across recycling.
	 */
	class ViewHolder implements View.OnClickListener {     
		private int vPosition;
		private String tagString;

		NetWorkImageView iv_hot_fragment_fengmian;
		CircularImage iv_hot_fragment_header;
		ImageView iv_hot_fragment_vip;
		TextView tv_bofang_number;
		TextView tv_hot_fragment_content;
		TextView tv_hot_fragment_username;
		TextView tv_like_number;
		ImageView iv_hot_fragment_play;
		
		@Override
		public void onClick(View v) {
			// Both cases do the same thing: open MyActivity with the item's user id and the
			// current user's id from SoftApplication.
			switch (v.getId()) {
			case R.id.iv_hot_fragment_header:
				String s_user_header = SoftApplication.softApplication.getUserId_2();
				String s_u_id1 = bean.get(vPosition).user_id;
				trunMyActivity(s_u_id1,s_user_header);
				break;
			case R.id.tv_hot_fragment_username:
				String s_user_header2 = SoftApplication.softApplication.getUserId_2();
				String s_u_id2 = bean.get(vPosition).user_id;			
				trunMyActivity(s_u_id2,s_user_header2);
				break;
			}			
		}

		public void setPosition(int position) {
			vPosition = position;
		}

		public void setTag(String string) {
			this.tagString = string;
		}

		public String getTag() {
			return tagString;
		}
		
	}


	
	/**
	 * Starts MyActivity from the adapter's context, with the target user_id and the viewer's
	 * self_user_id as extras.
	 */
	public void trunMyActivity(String user_id,String self_user_id){
		Intent in = new Intent(mContext, MyActivity.class);
		in.putExtra("user_id",user_id);
		in.putExtra("self_user_id",self_user_id);
		mContext.startActivity(in);
	}
	/**
	 * Same extras as trunMyActivity, but opens OtherActivity instead.
	 */
	public void trunOtherActivity(String user_id,String self_user_id){
		Intent in = new Intent(mContext, OtherActivity.class);
		in.putExtra("user_id",user_id);
		in.putExtra("self_user_id",self_user_id);
		mContext.startActivity(in);
	}

}
