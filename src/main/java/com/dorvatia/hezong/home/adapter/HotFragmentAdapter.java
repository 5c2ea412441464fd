/*
 * Binds HotItemBean entries to a list view with fragment_hot_item rows showing a square cover
 * image, play and like counts, title, nickname and avatar. A ViewHolder kept in each row's tag
 * caches the views and also handles clicks on the avatar and nickname. It finds the row through
 * the position stored on every bind. Per-item fields switch a play icon and a recommend tag on or
 * off. Covers and avatars load through the shared BitmapUtils with separate display configs, and
 * clicks open MyActivity through trunMyActivity with the row's user_id.
 */
package com.dorvatia.hezong.home.adapter;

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
import com.dorvatia.hezong.home.bean.HotItemBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

@SuppressWarnings("unused")
public class HotFragmentAdapter extends BaseAdapter{
	
	private	Context mContext;
	private List<HotItemBean> bean;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig mConfig;
	public BitmapDisplayConfig mConfig_big;
	/**
	 * Side length in pixels applied to both the width and the height of every cover image.
	 */
	public int m_width;
	
	
	public HotFragmentAdapter(Context context, BitmapUtils bitmapUtils,BitmapDisplayConfig mConfig,BitmapDisplayConfig mConfig_big,int m_width){
		this.mContext = context;
		this.bitmapUtils=bitmapUtils;
		this.mConfig = mConfig;
		this.m_width = m_width;
		this.mConfig_big = mConfig_big;
		
	}
	
	
	public void setData(List<HotItemBean> bean){
		this.bean = bean;
	}
	public List<HotItemBean> getData(){
		return bean;
		
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is bound before setData.
		return (bean == null) ? 0 : bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once when a row is inflated and cached in the tag; recycled rows
		// take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_hot_item, null);
			
		holder.iv_hot_fragment_fengmian = (NetWorkImageView)convertView.findViewById(R.id.iv_hot_fragment_fengmian);
		holder.iv_hot_fragment_header = (CircularImage)convertView.findViewById(R.id.iv_hot_fragment_header);
		holder.iv_hot_fragment_vip=(ImageView)convertView.findViewById(R.id.iv_hot_fragment_vip);
		holder.tv_bofang_number=(TextView)convertView.findViewById(R.id.tv_bofang_number);
		holder.tv_hot_fragment_content=(TextView)convertView.findViewById(R.id.tv_hot_fragment_content);
		holder.tv_hot_fragment_username=(TextView)convertView.findViewById(R.id.tv_hot_fragment_username);
		holder.tv_like_number=(TextView)convertView.findViewById(R.id.tv_like_number);
		holder.iv_hot_fragment_play = (ImageView)convertView.findViewById(R.id.iv_hot_fragment_play);
		holder.iv_hot_tag = (ImageView)convertView.findViewById(R.id.iv_hot_tag);
		
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A content_type of "1" shows the play icon and any other value hides it. Both branches
		// set visibility so that a recycled row does not keep the icon from its previous item.
		if(bean.get(position).content_type.equalsIgnoreCase("1")){
			holder.iv_hot_fragment_play.setVisibility(View.VISIBLE);
		}else{
			holder.iv_hot_fragment_play.setVisibility(View.GONE);
		}
		// The cover is forced square at m_width. With m_width 300, the layout params become 300 by
		// 300 and the max width and height also cap it at 300.
		ViewGroup.LayoutParams params = holder.iv_hot_fragment_fengmian.getLayoutParams();
		params.height = this.m_width;
		params.width = this.m_width;
		holder.iv_hot_fragment_fengmian.setLayoutParams(params);
		holder.iv_hot_fragment_fengmian.setAdjustViewBounds(true);
		holder.iv_hot_fragment_fengmian.setMaxHeight(this.m_width);
		holder.iv_hot_fragment_fengmian.setMaxWidth(this.m_width);
		holder.tv_bofang_number.setText(bean.get(position).play_number);
		holder.tv_like_number.setText(bean.get(position).like_number);
		holder.tv_hot_fragment_content.setText(bean.get(position).title);
		holder.tv_hot_fragment_username.setText(bean.get(position).nickname);
		
		//头像和昵称进入个人主页
		holder.iv_hot_fragment_header.setOnClickListener(holder);
		holder.tv_hot_fragment_username.setOnClickListener(holder);
		// Stored on every bind since a recycled holder may have shown another row; onClick reads
		// vPosition to find the entry.
		holder.setPosition(position);
		// Only an is_recommend of 1 shows the tag; the else branch hides it again on recycled
		// rows.
		if(bean.get(position).is_recommend==1){
			holder.iv_hot_tag.setVisibility(View.VISIBLE);}
		else{
			holder.iv_hot_tag.setVisibility(View.GONE);
		}
		// Cover images use mConfig_big and avatars use mConfig, both supplied to the constructor.
		bitmapUtils.display(holder.iv_hot_fragment_fengmian, bean.get(position).content_cover_url,this.mConfig_big);
		// The avatar's scale type is reset to CENTER on every bind before its image load starts.
		holder.iv_hot_fragment_header.setScaleType(ImageView.ScaleType.CENTER);
		bitmapUtils.display(holder.iv_hot_fragment_header, bean.get(position).avatar,this.mConfig);
		
	return convertView;
	}
	class ViewHolder implements View.OnClickListener{
		NetWorkImageView iv_hot_fragment_fengmian ;
		CircularImage iv_hot_fragment_header;
		ImageView iv_hot_fragment_vip;
		TextView tv_bofang_number;
		TextView tv_hot_fragment_content;
		TextView tv_hot_fragment_username;
		TextView tv_like_number;
		ImageView iv_hot_fragment_play;
		ImageView iv_hot_tag;
		private int vPosition;

		private String isCover;
		@Override
		public void onClick(View v) {
			// Nickname and avatar clicks both read the current user's id and the row's user_id and
			// pass them to trunMyActivity.
			switch (v.getId()) {
			case R.id.tv_hot_fragment_username:{
				String selfUserId =SoftApplication.softApplication.getUserId_2() ;
				String userId = bean.get(vPosition).user_id;
				trunMyActivity(userId,selfUserId);
				
			}
			break;
			case R.id.iv_hot_fragment_header:
			{				
				String selfUserId = SoftApplication.softApplication.getUserId_2();
				String userId = bean.get(vPosition).user_id;
				trunMyActivity(userId,selfUserId);
					}
				break;
			default:
				break;
			}
			}
		
			
			
	
		public void setCoverTag(String isCover) {
			this.isCover = isCover;
		}
		public void setPosition(int position) {
			this.vPosition = position;
		}
			
	
	}
			
		
			/**
			 * Starts MyActivity from the adapter's context with userId as the "user_id" extra.
			 */
			public void trunMyActivity(String userId ,String selfUserId){
				Intent intent = new Intent(mContext,MyActivity.class);
				intent.putExtra("user_id", userId);
				mContext.startActivity(intent);
			
			}
			
			/**
			 * Same launch as trunMyActivity, but it targets OtherActivity.
			 */
			public void trunOtherActivity(String userId ,String selfUserId){
				Intent intent = new Intent(mContext,OtherActivity.class);
				intent.putExtra("user_id", userId);
				mContext.startActivity(intent);
			
			}



	
}
