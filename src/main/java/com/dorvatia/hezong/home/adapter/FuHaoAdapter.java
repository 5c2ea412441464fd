/*
 * Binds FuHaoBean rows to a list view using fragment_fuhao_item, showing avatar, nickname, 1-based
 * rank and the gold value wrapped in the fixed text "赠送…星币". Rows recycle a ViewHolder kept in the
 * view tag, and the holder doubles as the click listener for its avatar and nickname. getView
 * refreshes the holder's position on each bind so that onClick looks up the row currently shown.
 * Either click opens MyActivity with that row's user_id.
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
import com.dorvatia.hezong.home.bean.FuHaoBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class FuHaoAdapter  extends BaseAdapter{
	private Context mcContext;
	private List<FuHaoBean> list = null;
	private BitmapUtils bitUtils;
	private BitmapDisplayConfig mConfig;
	
	public  FuHaoAdapter(Context context,BitmapUtils bitmapUtils,BitmapDisplayConfig config) {
		mcContext = context;
		this.bitUtils=bitmapUtils;
		this.mConfig  = config;
	}

	
	/**
	 * Stores the caller's list by reference and does not notify the adapter itself.
	 */
	public void setData (List<FuHaoBean> list){
		this.list = list;
	}
	public List<FuHaoBean> getData(){
		return this.list;
	}
	
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is requested before setData.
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
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// taken from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcContext).inflate(R.layout.fragment_fuhao_item, null);
			holder.netiv_fragment_fuhao_header = (CircularImage)convertView.findViewById(R.id.netiv_fragment_fuhao_header);
			holder.tv_fragement_fuhao_nickname = (TextView)convertView.findViewById(R.id.tv_fragement_fuhao_nickname);
			holder.tv_fragement_fuhao_order = (TextView)convertView.findViewById(R.id.tv_fragement_fuhao_order);
			holder.tv_fragement_fuhao_xingzhi = (TextView)convertView.findViewById(R.id.tv_fragement_fuhao_xingzhi);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Reset on each bind because the recycled holder may have belonged to a different
		// position, and onClick reads mPosition to find the entry.
		holder.setPosition(position);
		holder.netiv_fragment_fuhao_header.setOnClickListener(holder);
		holder.tv_fragement_fuhao_nickname.setOnClickListener(holder);
		holder.tv_fragement_fuhao_nickname.setText(list.get(position).nickname);
		// The rank shown is position plus one, so the top row reads "1".
		holder.tv_fragement_fuhao_order.setText(position+1+"");
		holder.tv_fragement_fuhao_xingzhi.setText("赠送"+list.get(position).gold_value+"星币");
		// The avatar is loaded with the display config passed to the constructor.
		bitUtils.display(holder.netiv_fragment_fuhao_header, list.get(position).avatar,this.mConfig);
		return convertView;
	}
		class ViewHolder implements View.OnClickListener {
			public int mPosition;
			public CircularImage netiv_fragment_fuhao_header;
			public TextView tv_fragement_fuhao_nickname;
			public TextView tv_fragement_fuhao_order;
			public TextView tv_fragement_fuhao_xingzhi;
			public void setPosition(int value) {
				mPosition = value;
			}
			
			@Override
			public void onClick(View v) {
				// Both clickable views lead to the same MyActivity launch, keyed by the user_id of
				// the entry at mPosition.
				switch (v.getId()) {
				case R.id.netiv_fragment_fuhao_header://点击其他人头像进入个人主页，自己点击头像需要进入个人主页
				{
					
					Intent intent = new Intent(mcContext,MyActivity.class);
					intent.putExtra("user_id", list.get(mPosition).user_id);
					mcContext.startActivity(intent);
				}
				break;
				case R.id.tv_fragement_fuhao_nickname://点击其他人头像进入个人主页，自己点击头像需要进入个人主页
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
