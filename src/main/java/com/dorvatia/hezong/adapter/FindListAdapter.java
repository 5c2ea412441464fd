/*
 * List adapter that inflates one row per FindEntity and reuses rows through a ViewHolder kept as
 * the view's tag. Each bind sizes the image from the screen width and loads it from the entity's
 * url.
 */
package com.dorvatia.hezong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.model.FindEntity;
import com.dorvatia.hezong.utils.Utils;

public class FindListAdapter extends TBaseAdapter<FindEntity> {

	public FindListAdapter(Context mContext) {
		super(mContext,null);
		// getView uses this inflater to build new rows.
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindEntity model = list.get(position);
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is attached with setTag; a recycled row brings that holder back through getTag,
		// which skips the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_find_list, null);
			holder.iv_find_zhibo = (ImageView) convertView.findViewById(R.id.iv_find_zhibo);
			holder.tv_find_dianzan = (TextView) convertView.findViewById(R.id.tv_find_dianzan);
			holder.tv_find_bofang = (TextView) convertView.findViewById(R.id.tv_find_bofang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//动态设置图片的大小
		holder.iv_find_zhibo.setLayoutParams(Utils.getParamR(holder.iv_find_zhibo,screen_width,0.5, 1.0));

		imageLoader.displayImage(model.url, holder.iv_find_zhibo, Global.getPortraitOption());
		// These counts are fixed strings for every row and are not read from the model.
		holder.tv_find_dianzan.setText("123");
		holder.tv_find_bofang.setText("321");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_find_zhibo;

		TextView tv_find_dianzan;

		TextView tv_find_bofang;
	}

}
