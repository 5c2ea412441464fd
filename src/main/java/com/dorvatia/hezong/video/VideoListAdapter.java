/*
 * Renders video list items as cards showing a square cover image, the author's avatar and
 * nickname, a title, comment and like counts, and a play icon shown only for type "1". The cover's
 * side length is the width given to the constructor. Each row's ViewHolder is also the click
 * listener for its avatar and username. It remembers the position bound in getView, and on a click
 * compares that item's user_id with the current user's id from SoftApplication. A match opens
 * MyActivity and any other id opens OtherActivity, both with the same two extras.
 */
package com.dorvatia.hezong.video;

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
import com.dorvatia.hezong.video.bean.VideoListBean;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private List<VideoListBean> bean;
	private Context mContext;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig mConfig;
	public BitmapDisplayConfig mConfig_big;
	/**
	 * Side length, in pixels, given to every cover image in getView.
	 */
	public int m_width;
	
	public VideoListAdapter(Context context,BitmapUtils bitmapUtils,BitmapDisplayConfig mconfig,BitmapDisplayConfig mconfig_big,int m_width){
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.mConfig = mconfig;
		this.m_width = m_width;
		this.mConfig_big = mconfig_big;
	}
	
	public void setData(List<VideoListBean> bean){
		this.bean = bean;
	}
	/**
	 * Returns the adapter's own list, not a copy, so callers can append to it and then call
	 * notifyDataSetChanged.
	 */
	public List<VideoListBean> getData(){
		return bean;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return bean == null ? 0 : bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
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
			  // Inflation and view lookups happen only for a new row view; reused views take their
			  // holder from the tag.
			  convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hot_item, null);
			  holder.iv_hot_fragment_fengmian=(NetWorkImageView) convertView.findViewById(R.id.iv_hot_fragment_fengmian);
	          holder.iv_hot_fragment_header=(CircularImage) convertView.findViewById(R.id.iv_hot_fragment_header);
	          holder.iv_hot_fragment_vip=(ImageView) convertView.findViewById(R.id.iv_hot_fragment_vip);
	          holder.tv_bofang_number=(TextView) convertView.findViewById(R.id.tv_bofang_number);
	          holder.tv_hot_fragment_content=(TextView) convertView.findViewById(R.id.tv_hot_fragment_content);
	          holder.tv_hot_fragment_username=(TextView) convertView.findViewById(R.id.tv_hot_fragment_username);
	          holder.tv_like_number=(TextView) convertView.findViewById(R.id.tv_like_number);
	          holder.iv_hot_fragment_play=(ImageView) convertView.findViewById(R.id.iv_hot_fragment_play);
	          convertView.setTag(holder);
		  }else {
			  holder = (ViewHolder)convertView.getTag();
			  // Re-applies the play icon state recorded on the previous bind. The type check below
			  // then sets it for the item being bound.
			  if (holder.getTag()!=null) {
				  if (holder.getTag().equalsIgnoreCase("gone")) {
					  holder.iv_hot_fragment_play.setVisibility(View.GONE);
				}else {
					holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
				}
			}
		}
		  
		  // the play icon is only shown for video items (type "1")
		  if(!this.bean.get(position).type.equalsIgnoreCase("1")){
			  holder.iv_hot_fragment_play.setVisibility(View.GONE);
			  // Records the hidden state on the holder; it is read back when this view is reused.
			  holder.setTag("gone");
		  }else {
			  holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
			  holder.setTag(null);
		  }
		  // The cover's params come from the inflated layout. Setting both sides to m_width makes
		  // the cover square; for example, a width of 540 gives a 540 by 540 cover.
		  ViewGroup.LayoutParams params=holder.iv_hot_fragment_fengmian.getLayoutParams();
		  params.height=m_width;
		  params.width =m_width;
		  holder.iv_hot_fragment_fengmian.setLayoutParams(params);
		  holder.tv_bofang_number.setText(bean.get(position).comment_number);
		  holder.tv_like_number.setText(bean.get(position).like_number);
		  holder.tv_hot_fragment_content.setText(bean.get(position).title);
		  holder.tv_hot_fragment_username.setText(bean.get(position).nickname);

		  // The same holder object listens on both views. Because a view can be reused for another
		  // row, setPosition must run on every bind so that clicks resolve to the current item.
		  holder.iv_hot_fragment_header.setOnClickListener(holder);
		  holder.tv_hot_fragment_username.setOnClickListener(holder);
		  holder.setPosition(position);
		  // Covers use the large-image config and avatars use the other one. BitmapUtils fills
		  // both asynchronously.
		  bitmapUtils.display(holder.iv_hot_fragment_fengmian, bean.get(position).content_cover_url,mConfig_big);
		  bitmapUtils.display(holder.iv_hot_fragment_header, bean.get(position).avatar,mConfig);
		return convertView;
	}
	class ViewHolder implements View.OnClickListener{
		NetWorkImageView iv_hot_fragment_fengmian;
        CircularImage iv_hot_fragment_header;
        ImageView iv_hot_fragment_vip;
        TextView tv_bofang_number;
        TextView tv_hot_fragment_content;
        TextView tv_hot_fragment_username;
        TextView tv_like_number;
        ImageView iv_hot_fragment_play;
        private String tagString;
        
        /**
         * Index into the adapter's list for the row this holder is bound to, updated on each
         * getView.
         */
        private int vPosition;
        
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_hot_fragment_header:
				String userId;
				String user_id;
				userId = SoftApplication.softApplication.getUserId_2();
				user_id = bean.get(vPosition).user_id;
				// Ids are compared ignoring case; a match means the author is the current user.
				if (userId.equalsIgnoreCase(user_id)) {
					trunMyActivity(user_id, userId);
				}else{
					trunOtherActivity(user_id, userId);
				}
				break;
			// Same handling as the avatar branch, so tapping the name or the avatar behaves the
			// same way.
			case R.id.tv_hot_fragment_username:
				String userId2;
				String user_id2;
				userId2 = SoftApplication.softApplication.getUserId_2();
				user_id2 = bean.get(vPosition).user_id;
				if (userId2.equalsIgnoreCase(user_id2)) {
					trunMyActivity(user_id2, userId2);
				}else{
					trunOtherActivity(user_id2, userId2);
				}
				break;

			default:
				break;
			}
		}
		
		/**
		 * Called from getView on each bind so clicks resolve to the row currently shown.
		 */
		public void setPosition(int mPosition) {  
			vPosition = mPosition;  
		}  
		
		public void setTag(String tagString){
			this.tagString = tagString;
		}
		public String getTag(){
			return this.tagString;
		}
	}
	
	/**
	 * Opens MyActivity with the profile's user id and the current user's id as extras. The context
	 * passed in by VideoListActivity is the activity itself, so startActivity works without extra
	 * flags.
	 */
	public void trunMyActivity(String userid,String selfUserId){
		Intent intent = new Intent(mContext, MyActivity.class);
		intent.putExtra("user_id", userid);
		intent.putExtra("self_user_id", selfUserId);
		mContext.startActivity(intent);
	}
	/**
	 * Same extras as trunMyActivity, but opens OtherActivity for another user's profile.
	 */
	public void trunOtherActivity(String userid,String selfUserId){
		Intent intent = new Intent(mContext, OtherActivity.class);
		intent.putExtra("user_id", userid);
		intent.putExtra("self_user_id", selfUserId);
		mContext.startActivity(intent);
	}
	
}
