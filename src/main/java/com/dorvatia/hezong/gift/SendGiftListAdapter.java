/*
 * Binds a list of gift-sender rows to a ListView: each row shows the sender's avatar, nickname,
 * two star names and total value, and tapping the avatar or the nickname opens OtherActivity for
 * that row's user. The list is handed in through setData and kept by reference. getView reuses row
 * views through a ViewHolder that is stored as the view's tag. That holder is also the row's click
 * listener, so it carries the position it last displayed.
 */
package com.dorvatia.hezong.gift;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.gift.bean.SendGiftListBean;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class SendGiftListAdapter extends BaseAdapter{

	public Context mContext;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig mConfig;
	/**
	 * Null until setData is first called; getCount treats null as an empty list, so the ListView
	 * shows no rows.
	 */
	public List<SendGiftListBean> bean;

	public SendGiftListAdapter(Context context, BitmapUtils bitmapUtils, BitmapDisplayConfig mConfig) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.mConfig = mConfig;
	}

	/**
	 * Only swaps the reference; the ListView redraws only after notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setData(List<SendGiftListBean> bean) {
		this.bean = bean;
	}
	
	public List<SendGiftListBean> getData() {
		return bean;
	}
	
	@Override
	public int getCount() {
		// Logs the whole list on every count query. List.toString calls each element's toString,
		// so this prints every SendGiftListBean field.
		if(bean!=null){
			LogUtil.log("SAKI", 2, bean.toString()+"========");
		}else{
			LogUtil.log("SAKI", 2, "====这个集合是null====");
		}
		return bean==null?0:bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever rows are inserted or removed ahead of an
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_send_gift_list_item, null);
			holder.ci_send_gift_list = (CircularImage) convertView.findViewById(R.id.ci_send_gift_list);
			holder.tv_send_gift_list = (TextView) convertView.findViewById(R.id.tv_send_gift_list);
			holder.tv_send_gift_list_xingzuo = (TextView) convertView.findViewById(R.id.tv_send_gift_list_xingzuo);
			holder.tv_send_gift_list_hengxing = (TextView) convertView.findViewById(R.id.tv_send_gift_list_hengxing);
			holder.tv_send_gift_list_bieshu = (TextView) convertView.findViewById(R.id.tv_send_gift_list_bieshu);
			holder.tv_send_gift_list_qiche = (TextView) convertView.findViewById(R.id.tv_send_gift_list_qiche);
			holder.tv_send_gift_list_zuanshi = (TextView) convertView.findViewById(R.id.tv_send_gift_list_zuanshi);
			holder.tv_send_gift_list_xianhua = (TextView) convertView.findViewById(R.id.tv_send_gift_list_xianhua);
			holder.tv_send_gift_list_zongjiazhi = (TextView) convertView.findViewById(R.id.tv_send_gift_list_zongjiazhi);
			// Storing the holder as the tag lets the recycled branch below skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// This must run on every bind, not only at inflation. A recycled view's holder still
		// carries the position of the row it showed before, and a click would then open that older
		// user.
		holder.setPosition(position);
		
		SendGiftListBean item = bean.get(position);
		
		holder.tv_send_gift_list.setText(item.nickname);
		holder.tv_send_gift_list_hengxing.setText(item.fxd_star);
		holder.tv_send_gift_list_xingzuo.setText(item.con_star);
		// BitmapUtils loads the avatar URL asynchronously into the circular image view.
		bitmapUtils.display(holder.ci_send_gift_list, item.avatar);
		holder.tv_send_gift_list_zongjiazhi.setText(item.total_value);
		
		// The same holder listens on both views, and onClick tells them apart by view id.
		holder.ci_send_gift_list.setOnClickListener(holder);
		holder.tv_send_gift_list.setOnClickListener(holder);
		return convertView;
	}
	
	/**
	 * Caches one row's views and, as the row's click listener, the position last bound to that
	 * row.
	 */
	class ViewHolder implements View.OnClickListener {
		public CircularImage ci_send_gift_list;
		public TextView tv_send_gift_list;
		public TextView tv_send_gift_list_xingzuo;
		public TextView tv_send_gift_list_hengxing;
		public TextView tv_send_gift_list_bieshu;
		public TextView tv_send_gift_list_qiche;
		public TextView tv_send_gift_list_zuanshi;
		public TextView tv_send_gift_list_xianhua;
		public TextView tv_send_gift_list_zongjiazhi;
		
		public int mPosition;
		public void setPosition(int position) {
			this.mPosition = position;
		}
		
		@Override
		public void onClick(View v) {
			// Both cases open the same profile. "user_id" is this row's user and "self_user_id"
			// is the current user.
			switch (v.getId()) {
			case R.id.ci_send_gift_list:
				Intent intent = new Intent(mContext,OtherActivity.class);
				// The list is read at click time rather than at bind time, so mPosition indexes
				// whatever list is current when the tap happens.
				intent.putExtra("user_id", bean.get(mPosition).user_id);
				// The current user's id is read from the application's static SoftApplication
				// instance.
				intent.putExtra("self_user_id", SoftApplication.softApplication.getUserId_2());
				mContext.startActivity(intent);
				break;
			case R.id.tv_send_gift_list:
				Intent intent2 = new Intent(mContext,OtherActivity.class);
				intent2.putExtra("user_id", bean.get(mPosition).user_id);
				intent2.putExtra("self_user_id", SoftApplication.softApplication.getUserId_2());
				mContext.startActivity(intent2);
				break;

			}
		}
	}

	
}
