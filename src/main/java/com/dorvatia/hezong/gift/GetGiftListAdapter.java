/*
 * Feeds a list of received-gift entries to a ListView, one row per entry, drawing the sender's
 * avatar through the shared BitmapUtils and the nickname and star values as text. The list is held
 * by reference: setData swaps it and getData returns that same object, so callers that add to it
 * in place must then call notifyDataSetChanged.
 */
package com.dorvatia.hezong.gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.gift.bean.GiftListBean;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class GetGiftListAdapter extends BaseAdapter {
	public Context mContext;
	public List<GiftListBean> bean;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig mConfig;
	public GetGiftListAdapter(Context context,BitmapUtils utils,
			BitmapDisplayConfig config){
		mContext = context;
		bitmapUtils=utils;
		mConfig=config;
	}
	public void setData(List<GiftListBean> beans){
		bean=beans;
	}
	public List<GiftListBean> getData(){
		return bean;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be attached before any data arrives.
		return bean==null?0:bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder=null;
		// Inflates a row only when the ListView has none to recycle, and stores the looked-up
		// views in the row's tag so recycled rows skip findViewById.
		if(convertView==null){
			holder = new MyHolder();
			convertView = View.inflate(mContext, R.layout.item_get_gift_list, null);
			holder.ci_get_gift_list = (CircularImage) convertView.findViewById(R.id.ci_get_gift_list);
			holder.tv_get_gift_list = (TextView) convertView.findViewById(R.id.tv_get_gift_list);
			holder.tv_get_gift_list_hengxing = (TextView) convertView.findViewById(R.id.tv_get_gift_list_hengxing);
			holder.tv_get_gift_list_qiche = (TextView) convertView.findViewById(R.id.tv_get_gift_list_qiche);
			holder.tv_get_gift_list_xianhua = (TextView) convertView.findViewById(R.id.tv_get_gift_list_xianhua);
			holder.tv_get_gift_list_xingzuo = (TextView) convertView.findViewById(R.id.tv_get_gift_list_xingzuo);
			holder.tv_get_gift_list_zongjiazhi = (TextView) convertView.findViewById(R.id.tv_get_gift_list_zongjiazhi);
			holder.tv_get_gift_list_zuanshi = (TextView) convertView.findViewById(R.id.tv_get_gift_list_zuanshi);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		// Each bound field is set on every call, since a recycled row still shows the previous
		// entry's values until overwritten.
		GiftListBean getGiftListBean = bean.get(position);
		bitmapUtils.display(holder.ci_get_gift_list, bean.get(position).avatar);
		holder.tv_get_gift_list.setText(getGiftListBean.nickname);
		holder.tv_get_gift_list_hengxing.setText(getGiftListBean.fxd_star);
		holder.tv_get_gift_list_xingzuo.setText(getGiftListBean.con_star);
		holder.tv_get_gift_list_zongjiazhi.setText(getGiftListBean.total_value);
		return convertView;
	}
	
	class MyHolder{
		private CircularImage ci_get_gift_list;
		private TextView tv_get_gift_list,tv_get_gift_list_hengxing;
		private TextView tv_get_gift_list_qiche,tv_get_gift_list_xianhua;
		private TextView tv_get_gift_list_xingzuo,tv_get_gift_list_zongjiazhi;
		private TextView tv_get_gift_list_zuanshi;
	}

}
