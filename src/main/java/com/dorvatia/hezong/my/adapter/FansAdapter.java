/*
 * Adapter for the fans list. The caller hands in a shared BitmapUtils and the rows through
 * setData, and getView binds each row: nickname, avatar, and a follow button whose label and
 * background follow the row's is_follow value. A tap on the button is passed to the registered
 * OnButtonClickListener with that row's user_id. setData only swaps the list reference, so the
 * caller must call notifyDataSetChanged itself, and it must set the listener before any tap.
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
import com.dorvatia.hezong.my.bean.FansBean;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	public Context mContext;
	public List<FansBean> list;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	public FansAdapter(Context mContext,BitmapUtils bitmapUtils,BitmapDisplayConfig config) {
		super();
		this.mContext = mContext;
		this.bitmapUtils = bitmapUtils;
		this.config = config;
	}
	/*
	 * 添加关注，取消关注按钮的点击监听接口
	 */
	public OnButtonClickListener listener;
	
	public void setButtonOnClickListener (OnButtonClickListener listener){
		this.listener = listener;
	}
	//接口
	public interface OnButtonClickListener {
		/**
		 * Receives the user_id of the row whose follow button was tapped.
		 */
		public void clickButton(String user_id);
	}
	
	// 设置数据
	public void setData(List<FansBean> result) {
		this.list = result;
	}
	
	public List<FansBean> getData(){
		return list;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are not asked for rows before
		// setData supplies a list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up child views only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_fans_item, null);
			holder.iv_activity_fans_header = (CircularImage)convertView.findViewById(R.id.iv_activity_fans_header);
			holder.iv_activity_fans_is_follow = (TextView)convertView.findViewById(R.id.iv_activity_fans_is_follow);
			holder.tv_activity_fans_nickname = (TextView) convertView.findViewById(R.id.tv_activity_fans_nickname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_activity_fans_nickname.setText(list.get(position).nick_name);
		bitmapUtils.display(holder.iv_activity_fans_header, list.get(position).avatar);
		// Only the exact, case-sensitive string "yes" counts as followed. Any other value, such as
		// "no" or "YES", shows "+关注" on button_bg.
		boolean is_follow = list.get(position).is_follow.equals("yes")?true:false;
		holder.iv_activity_fans_is_follow.setText(is_follow?"已关注":"+关注");
		holder.iv_activity_fans_is_follow.setBackgroundResource(is_follow?R.drawable.gray_button_bg:R.drawable.button_bg);
		// Padding is set after the background because setBackgroundResource can replace the view's
		// padding with the drawable's own padding.
		holder.iv_activity_fans_is_follow.setPadding(Utils.dip2px(mContext, 10),Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 5));
		
		//添加关注点击事件
		holder.iv_activity_fans_is_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.clickButton(list.get(position).user_id);
			}
		});
		
		return convertView;
	}
	// 项目的内部视图
	class ViewHolder {
		// 头像
		public CircularImage iv_activity_fans_header;
		// vip
		public ImageView iv_activity_fans_is_vip;
		// 关注
		public TextView iv_activity_fans_is_follow;
		// 昵称
		public TextView tv_activity_fans_nickname;
	}
}
