/*
 * Binds live-stream items (LiveBean.DataDefaultBean's sibling, LiveBean.DataBean) to grid cells
 * that show only a cover image. Tapping a cover stores the item in HomePageActivity's static bean
 * and, when the network is available, asks the application's Qavsdk control to enter the room
 * keyed by the item's user id. The inflater, list, screen width and image loader are inherited
 * from TBaseAdapter.
 */
package com.dorvatia.hezong.home.frag.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.TBaseAdapter;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.utils.Utils;

import java.util.List;

public class LatestVedeoAdapterForData extends TBaseAdapter {
	
	public LatestVedeoAdapterForData(Context mContext, List<LiveBean.DataBean> list) {
		super(mContext, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// Cells are recycled: a new cell is inflated and its views cached in a HolderView kept as
		// the view's tag, and a reused cell reads that holder back.
		if (convertView == null) {
			holder = new HolderView();
			convertView = inflater.inflate(R.layout.item_home_homepagetab_recentvideo, null);
			holder.img_convert = (ImageView) convertView.findViewById(R.id.iv_convertview);
			holder.img_videotype = (TextView) convertView.findViewById(R.id.iv_infosign);
			convertView.setTag(holder);
		}else{
			holder = (HolderView) convertView.getTag();
		}
		final LiveBean.DataBean info = (LiveBean.DataBean) list.get(position);
		Log.i("lcs","url = "+info.getCover());
		// Size is recomputed from the inherited screen_width with factors 0.33 and 1 on every
		// bind, so a recycled cell gets the same size as a fresh one.
		holder.img_convert.setLayoutParams(Utils.getParamR(holder.img_convert, screen_width, 0.33, 1d));
		imageLoader.displayImage(info.getCover(), holder.img_convert,Global.getPortraitOption(R.drawable.background_black));
		holder.img_videotype.setVisibility(View.GONE);
		// The listener is replaced on each bind, so a recycled cell enters the room of the item
		// now at this position.
		holder.img_convert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the network check, so the static bean changes even when the device is
				// offline.
				HomePageActivity.bean = info;
				if (Util.isNetworkAvailable(mContext.getApplicationContext())) {
					Toast.makeText(mContext, "正在进入直播中...", Toast.LENGTH_LONG).show();
					// user_id must be a decimal integer string, or parseInt throws
					// NumberFormatException inside the click handler.
					StarApplication.getInstance().getQavsdkControl().enterRoom(Integer.parseInt(info.getUser_id()));
				}
			}
		});
		return convertView;
	}
	
	class HolderView{
		ImageView img_convert;
		TextView img_videotype;
	}
}
