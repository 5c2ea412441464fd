/*
 * Binds a list of CaiYiBean rows to a list view, one fragment_caiyi_item layout per row showing
 * avatar, nickname, 1-based rank and star value. Row views are recycled through a ViewHolder
 * stored in the view's tag. That same holder is the click listener for the avatar, nickname and
 * give views of its row. Because a recycled view can move to another row, getView rewrites the
 * holder's position on every bind, and onClick reads the list entry at that position. Clicking the
 * avatar or nickname opens MyActivity for that user, and clicking give hands the user to
 * StarTianqin and shows a Popwindow.
 */
package com.dorvatia.hezong.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.home.bean.CaiYiBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.popupwindow.Popwindow;
import com.dorvatia.hezong.popupwindow.StarTianqin;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class CaiYiAdapter  extends BaseAdapter{
	private Context mcContext;
	private List<CaiYiBean> list = null;
	private BitmapUtils bitUtils;
	private BitmapDisplayConfig mConfig;

	
	public  CaiYiAdapter(Context mContext,BitmapUtils bitmapUtils,BitmapDisplayConfig config) {
		mcContext = mContext;
		this.bitUtils=bitmapUtils;
		this.mConfig = config;
	}

	
	/**
	 * Replaces the backing list by reference; no notifyDataSetChanged call is made here, so any
	 * redraw depends on the caller.
	 */
	public void setData (List<CaiYiBean> list){
		this.list = list;
	}
	public List<CaiYiBean> getData(){
		return this.list;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view asks for no rows until setData supplies
		// one; getItem and getView index the list directly.
		return (list == null) ? 0 : list.size();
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
		// A null convertView means there is nothing to recycle, so the row is inflated and its
		// views are looked up once and kept in a holder in the tag; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcContext).inflate(R.layout.fragment_caiyi_item, null);
			holder.netiv_fragment_caiyi_header = (CircularImage)convertView.findViewById(R.id.netiv_fragment_caiyi_header);
			holder.tv_fragement_caiyi_nickname = (TextView)convertView.findViewById(R.id.tv_fragement_caiyi_nickname);
			holder.tv_fragement_caiyi_order = (TextView)convertView.findViewById(R.id.tv_fragement_caiyi_order);
			holder.tv_fragement_caiyi_xingzhi = (TextView)convertView.findViewById(R.id.tv_fragement_caiyi_xingzhi);
			holder.tv_fragment_caiyi_give = (TextView)convertView.findViewById(R.id.tv_fragment_caiyi_give);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.tv_fragment_caiyi_give.setOnClickListener(holder);
		// Set on every bind because a recycled holder may have served another row, and onClick
		// uses this value to pick the list entry.
		holder.setPosition(position);
		holder.tv_fragement_caiyi_nickname.setText(list.get(position).nickname);
		// Rank is 1-based, so position 0 shows "1" and position 4 shows "5".
		holder.tv_fragement_caiyi_order.setText(position+1+"");
		holder.tv_fragement_caiyi_xingzhi.setText(list.get(position).star_value+"星值");
		holder.netiv_fragment_caiyi_header.setOnClickListener(holder);
		holder.tv_fragement_caiyi_nickname.setOnClickListener(holder);
		bitUtils.display(holder.netiv_fragment_caiyi_header, list.get(position).avatar);
		return convertView;
	}
	class ViewHolder implements View.OnClickListener {
		public CircularImage netiv_fragment_caiyi_header;
		public TextView tv_fragement_caiyi_nickname;
		public TextView tv_fragement_caiyi_order;
		public TextView tv_fragement_caiyi_xingzhi;
		public TextView tv_fragment_caiyi_give;
		public int mPosition;
		public void setPosition(int value) {
			mPosition = value;
		}

		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both the avatar and the nickname start MyActivity with the row's user_id as the
			// "user_id" extra.
			case R.id.netiv_fragment_caiyi_header://点击其他人头像进入个人主页，自己点击头像需要进入个人主页
			{
				Intent intent = new Intent(mcContext,MyActivity.class);
				intent.putExtra("user_id", list.get(mPosition).user_id);
				mcContext.startActivity(intent);
			}
				break;
				
			case R.id.tv_fragment_caiyi_give://送星星
			{				
				CaiYiBean caiyibean=list.get(mPosition);
				final String user_id_another = caiyibean.user_id;
				final String avatar =caiyibean.avatar;
				final String nickname = caiyibean.nickname;
				// The chosen user's id, avatar and nickname go to StarTianqin before the popup is
				// created. The popup is then shown with the clicked give view passed in.
				StarTianqin.setData( user_id_another, avatar, nickname);
				LogUtil.log(nickname+"mmmmmmmmmmmmmmmm");
				Popwindow pop=new com.dorvatia.hezong.popupwindow.Popwindow(mcContext, nickname);
				pop.showPopupWindow(v);
				break;
			}
			case R.id.tv_fragement_caiyi_nickname://点击其他人头像进入个人主页，自己点击头像需要进入个人主页
			{				
				Intent intent = new Intent(mcContext,MyActivity.class);
				intent.putExtra("user_id", list.get(mPosition).user_id);
				mcContext.startActivity(intent);
			}
			break;
			

			default:
				break;
			}
			
		}

		
	}

}
