/*
 * Binds live-stream items to full recommend rows showing a cover, avatar, nickname, viewer count,
 * optional title and a PK or live badge. A cover tap follows the live grid's path: it stores the
 * item in HomePageActivity.bean, then enters the room by user id if the network is available. The
 * holder remembers the last cover URL it requested. Rebinding a recycled row with the same cover
 * therefore skips a second cover load.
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
import com.dorvatia.hezong.utils.StringUtils;

import java.util.List;

public class ListAdapterForData extends TBaseAdapter {
	public ListAdapterForData(Context mContext, List<LiveBean.DataBean> list) {
		super(mContext, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			// A new holder starts with urlTag null, so its first bind always loads the cover.
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_homepage_recommend, null);

			holder.iv_convert = (ImageView) convertView.findViewById(R.id.iv_convert);
			holder.iv_sign = (TextView) convertView.findViewById(R.id.iv_sign);
			holder.iv_portrait = (ImageView) convertView.findViewById(R.id.iv_portrait);
			holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
			holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tv_viewercount = (TextView) convertView.findViewById(R.id.tv_viewercount);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LiveBean.DataBean info = (LiveBean.DataBean) list.get(position);
		// The location is a fixed string and is not read from the item.
		holder.tv_location.setText("北京");
		// The nickname and viewer count must be non-null, because trim() on null throws
		// NullPointerException.
		holder.tv_user_name.setText(info.getUser_nick_name().trim());
		holder.tv_viewercount.setText(info.getPeople_num().trim() + "人在看");

		// Null or empty titles hide the title view, so a recycled row never keeps showing the
		// previous item's title.
		if (!StringUtils.isNullOrEmpty(info.getTitle())) {
			holder.tv_title.setVisibility(View.VISIBLE);
			holder.tv_title.setText(info.getTitle().trim());
		} else {
			holder.tv_title.setVisibility(View.GONE);
		}

		// Putting the constant first tolerates a null is_pk. "1" shows the PK badge and "2" the
		// live badge; any other value, such as "3" or null, hides it.
		if ("1".equals(info.getIs_pk())) {
			holder.iv_sign.setVisibility(View.VISIBLE);
			holder.iv_sign.setText("PK");
			holder.iv_sign.setBackgroundResource(R.drawable.tv_pk);
		} else if ("2".equals(info.getIs_pk())) {
			holder.iv_sign.setVisibility(View.VISIBLE);
			holder.iv_sign.setText("直播");
			holder.iv_sign.setBackgroundResource(R.drawable.tv_live);
		} else {
			holder.iv_sign.setVisibility(View.GONE);
		}

		// Only reload the cover when it differs from the one already shown in this row
		if (!info.getCover().equals(holder.urlTag)) {
			// These locals only feed the log line below.
			String url = info.getCover();
			String tag = holder.urlTag;
			Log.i("lcs", "对比一下\nurl:" + url + "\ntag:" + tag);
			imageLoader.displayImage(info.getCover(), holder.iv_convert, Global.getSreenWidthImgOption());
			// Recorded after the load request. Example: if the tag is a.jpg and the cover is
			// a.jpg, the load is skipped; if the cover is b.jpg, it reloads and the tag becomes
			// b.jpg. getCover() must be non-null, since the check calls equals on it.
			holder.urlTag = info.getCover();
		}
		// The cover URL is also stored as the image view's own tag, separate from the row's tag,
		// which holds the ViewHolder.
		holder.iv_convert.setTag(info.getCover());
		Log.i("lcs", "看看tag值：" + holder.urlTag);
		// Unlike the cover, the avatar is requested on every bind with no URL check.
		imageLoader.displayImage(info.getuser_avatar(), holder.iv_portrait,
				Global.getRoundPortrait(mContext));

		// Replaced on each bind so the click always acts on the current item.
		holder.iv_convert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomePageActivity.bean = info;
				if (Util.isNetworkAvailable(mContext.getApplicationContext())) {
					Toast.makeText(mContext, "正在进入直播中...", Toast.LENGTH_LONG).show();
					StarApplication.getInstance().getQavsdkControl()
							.enterRoom(Integer.parseInt(info.getUser_id()));
				}
			}
		});

		return convertView;
	}

	/**
	 * urlTag lives in the holder, so it follows the recycled row rather than any item.
	 */
	private class ViewHolder {
		ImageView iv_convert, iv_portrait;
		TextView iv_sign, tv_user_name, tv_location, tv_viewercount, tv_title;
		String urlTag;
	}
}
