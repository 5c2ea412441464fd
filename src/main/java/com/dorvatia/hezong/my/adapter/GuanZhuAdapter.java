/*
 * Adapter for the list of followed users. It binds nickname, avatar and a follow button from each
 * GuanZhuBean, with the button styled by is_follow as in the fans list. A tap records the tapped
 * row's follow state in the public isfollow field and then calls OnButtonClickListener with the
 * viewer's id from SoftApplication, the target's user_id and the row position. Rows change only
 * through setData, which does not notify the view, and a listener must be set before any tap.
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
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.my.bean.GuanZhuBean;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class GuanZhuAdapter extends BaseAdapter {

	public Context mContext;
	public List<GuanZhuBean> list;
	public String userId;
	/**
	 * Holds the follow state of the most recently tapped row, written just before clickButton
	 * runs, so code holding the adapter can read it during the callback.
	 */
	public boolean isfollow;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	
	public GuanZhuAdapter(Context mContext,BitmapUtils bitmapUtils,BitmapDisplayConfig config) {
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
		 * Gets the current user's id, the tapped row's user_id and its position, so the listener
		 * can update that list entry.
		 */
		public void clickButton(String selfuser_id,String user_id,int position);
	}
	
	
	// 设置数据
	public void setData(List<GuanZhuBean> result) {
		this.list = result;
	}
	
	public List<GuanZhuBean> getData(){
		return list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so no row is bound before setData.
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_guanzhu_item, null);
			holder.iv_activity_guanzhu_header = (CircularImage)convertView.findViewById(R.id.iv_activity_guanzhu_header);
			holder.tv_activity_guanzhu_nickname = (TextView) convertView.findViewById(R.id.tv_activity_guanzhu_nickname);
			holder.btn_guanhu = (TextView)convertView.findViewById(R.id.btn_guanzhu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_activity_guanzhu_nickname.setText(list.get(position).nick_name);
		bitmapUtils.display(holder.iv_activity_guanzhu_header, list.get(position).avatar);
		// Exact, case-sensitive "yes" means followed; every other value gets the "+关注" label and
		// button_bg.
		boolean is_follow = list.get(position).is_follow.equals("yes")?true:false;
		holder.btn_guanhu.setText(is_follow?"已关注":"+关注");
		holder.btn_guanhu.setBackgroundResource(is_follow?R.drawable.gray_button_bg:R.drawable.button_bg);
		// Applied after the background so padding from the drawable does not override the 10dp by
		// 5dp spacing.
		holder.btn_guanhu.setPadding(Utils.dip2px(mContext, 10),Utils.dip2px(mContext, 5), Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 5));
		
		//添加关注按钮的点击事件
		holder.btn_guanhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The user id is read from the application object at tap time, not at bind time,
				// so it reflects the current session when the button is pressed.
				SoftApplication softApplication = (SoftApplication) mContext.getApplicationContext();
				// Recomputed from the list at click time instead of reusing the bound value, so a
				// list entry changed since binding is still read correctly.
				isfollow = list.get(position).is_follow.equals("yes")?true:false;
				listener.clickButton(softApplication.getUserId_2(),list.get(position).user_id,position);
			}
		});
		
		return convertView;
	}
	// 项目的内部视图
	class ViewHolder {
		// 头像
		public CircularImage iv_activity_guanzhu_header;
		// vip
		public ImageView iv_activity_guanzhu_is_vip;
		// 关注
		public ImageView iv_activity_guanzhu_is_follow;
		// 昵称
		public TextView tv_activity_guanzhu_nickname;
		// 关注按钮
		public TextView btn_guanhu;
	}

}
