/*
 * Binds recorded-video items (LiveBean.DataDefaultBean) to the same cover-only cell layout the
 * live grid uses. A tap here opens VedioPlayOnlineActivity with the item's url instead of entering
 * a room.
 */
package com.dorvatia.hezong.home.frag.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.adapter.TBaseAdapter;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.home.bean.LiveBean;
import com.dorvatia.hezong.home.vedioplay.VedioPlayOnlineActivity;
import com.dorvatia.hezong.utils.Utils;

import java.util.List;

public class LatestVedeoAdapterForDefaultData extends TBaseAdapter {
	
	public LatestVedeoAdapterForDefaultData(Context mContext, List<LiveBean.DataDefaultBean> list) {
		super(mContext, list);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		// The same holder pattern applies: views are inflated and cached on first use, and the
		// cached holder is read from the tag on reuse.
		if (convertView == null) {
			holder = new HolderView();
			convertView = inflater.inflate(R.layout.item_home_homepagetab_recentvideo, null);
			holder.img_convert = (ImageView) convertView.findViewById(R.id.iv_convertview);
			holder.img_videotype = (TextView) convertView.findViewById(R.id.iv_infosign);
			convertView.setTag(holder);
		}else{
			holder = (HolderView) convertView.getTag();
		}
		final LiveBean.DataDefaultBean info = (LiveBean.DataDefaultBean) list.get(position);
		Log.i("lcs", "info.getConver:"+info.getCover());
		// The cell is resized on every bind from screen_width with factors 0.33 and 1.
		holder.img_convert.setLayoutParams(Utils.getParamR(holder.img_convert, screen_width, 0.33, 1d));
		imageLoader.displayImage(info.getCover(), holder.img_convert,
				Global.getPortraitOption(R.drawable.background_black));
		// Re-registered on each bind so the click captures the item at the current position, not
		// the item the cell was first built for.
		holder.img_convert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,VedioPlayOnlineActivity.class);
				// Only the "url" extra is set here, with no content id, unlike
				// ListAdapterForDefaultData.
				intent.putExtra("url",info.getUrl());
				mContext.startActivity(intent);
			}
		});
		// The label is always hidden in this grid, whatever the item.
		holder.img_videotype.setVisibility(View.GONE);
		return convertView;
	}
	
	class HolderView{
		ImageView img_convert;
		TextView img_videotype;
	}
}
