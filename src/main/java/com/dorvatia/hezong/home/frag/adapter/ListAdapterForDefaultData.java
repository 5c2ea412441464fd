/*
 * Binds recorded-video items (LiveBean.DataDefaultBean) to the same recommend row layout. A cover
 * tap opens VedioPlayOnlineActivity with the item's url and content id. Unlike ListAdapterForData,
 * it does not trim fields, never shows the badge, and resizes the cover on each bind. It also
 * requests both the cover and the avatar on every bind.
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
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.utils.Utils;

import java.util.List;

public class ListAdapterForDefaultData extends TBaseAdapter {
	
	public ListAdapterForDefaultData(Context mContext, List<LiveBean.DataDefaultBean> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call but filled only when inflating; on reuse it is
		// replaced by the one stored in the row's tag.
		ViewHolder holder = new ViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_homepage_recommend, null);

			holder.iv_convert = (ImageView) convertView.findViewById(R.id.iv_convert);
			holder.iv_sign = (TextView) convertView.findViewById(R.id.iv_sign);
			holder.iv_portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tv_viewercount = (TextView) convertView.findViewById(R.id.tv_viewercount);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final LiveBean.DataDefaultBean info = (LiveBean.DataDefaultBean) list.get(position);
		holder.tv_location.setText("北京");
		// Fields are passed without trimming. By string concatenation, a null viewer count becomes
		// the text "null" before the suffix.
		holder.tv_user_name.setText(info.getUser_nick_name());
		holder.tv_viewercount.setText(info.getPeople_num() + "人在看");
		if (!StringUtils.isNullOrEmpty(info.getTitle())) {
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(info.getTitle());
		}else{
			holder.tv_title.setVisibility(View.GONE);
		}

		// The cover width is set from the inherited screen_width with factor 1 on every bind,
		// whether the row is new or recycled.
		holder.iv_convert.setLayoutParams(Utils.getParamRW(holder.iv_convert,screen_width, 1d));
		
		// Loaded unconditionally, with no URL comparison against what the row already shows.
		imageLoader.displayImage(info.getCover(), holder.iv_convert,Global.getSreenWidthImgOption());
		imageLoader.displayImage(info.getuser_avatar(), holder.iv_portrait, Global.getRoundPortrait(mContext));
		Log.i("lcs","头像域名："+info.getuser_avatar());
		// The listener is replaced on each bind, so a recycled row launches the item now at this
		// position.
		holder.iv_convert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,VedioPlayOnlineActivity.class);
				intent.putExtra("url",info.getUrl());
				// The content id travels under the "contentID" key alongside "url".
				intent.putExtra("contentID",info.getContent_id());
				mContext.startActivity(intent);
			}
		});

		// The badge is always hidden for these items.
		holder.iv_sign.setVisibility(View.GONE);

		return convertView;
	}
	
	private class ViewHolder {
		ImageView iv_convert,iv_portrait;
		TextView iv_sign,tv_user_name,tv_location,tv_viewercount,tv_title;
	}
}
