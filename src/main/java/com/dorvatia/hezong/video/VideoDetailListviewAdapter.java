/*
 * Binds a list of comment records to the rows of a list view, one row per comment, showing the
 * commenter's avatar, the comment text, the nickname and the posting time. Avatars are loaded
 * through the BitmapUtils and display config passed to the constructor. The list arrives through
 * setData, and until then the adapter reports no rows. Row views are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.dorvatia.hezong.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.home.bean.Comment;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VideoDetailListviewAdapter extends BaseAdapter {
	public List<Comment> mlistComments;
	public Context mcContext;
	public BitmapUtils mBitmapUtils;
	public BitmapDisplayConfig mConfig; 
	
	
	
	public VideoDetailListviewAdapter(Context context,BitmapUtils bitmapUtils,BitmapDisplayConfig mconfig){
		this.mBitmapUtils = bitmapUtils;
		this.mConfig = mconfig;
		this.mcContext = context;
	}
	
	public void setData(List<Comment> data){
		mlistComments = data;
	}
	public List<Comment> getData(){
		return mlistComments;
	}
	
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view does not ask for rows before setData
		// has supplied one.
		return mlistComments == null?0:mlistComments.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes a list has been set; the list view only asks for positions below getCount.
		return mlistComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once, when a row view is first inflated. Reused views carry
		// their holder in the tag, so later binds skip findViewById.
		if(convertView == null){
			holder= new ViewHolder();
			convertView = LayoutInflater.from(mcContext).inflate(R.layout.activity_videodetail_list_item, null);
			holder.ci_video_detail_item_header = (CircularImage)convertView.findViewById(R.id.ci_video_detail_item_header);
			holder.tv_video_detail_item_comment = (TextView)convertView.findViewById(R.id.tv_video_detail_item_comment);
			holder.tv_video_detail_item_nickname = (TextView)convertView.findViewById(R.id.tv_video_detail_item_nickname);
			holder.tv_video_detail_item_time = (TextView)convertView.findViewById(R.id.tv_video_detail_item_time);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder)convertView.getTag();
		}
		LogUtil.log("fuck========="+mlistComments.get(position).nickname);
		// The avatar URL is handed to BitmapUtils, which fills the image asynchronously and shows
		// the config's loading and failure drawables meanwhile.
		mBitmapUtils.display(holder.ci_video_detail_item_header, mlistComments.get(position).avatar, mConfig);
		holder.tv_video_detail_item_comment.setText(mlistComments.get(position).comment);
		holder.tv_video_detail_item_nickname.setText(mlistComments.get(position).nickname);
		// create_time holds seconds since the epoch, as text.
		String pinglun_time = mlistComments.get(position).create_time;
		// An empty or null time leaves this as "". Setting it explicitly clears the time a reused
		// row showed for its previous comment.
		String time = "";
		if(!TextUtils.isEmpty(pinglun_time)){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// parseLong throws NumberFormatException for non-numeric text.
			long l = Long.parseLong(pinglun_time);
		    // Seconds are scaled to the milliseconds Date expects; for example, "60" becomes 60000
		    // ms, formatted in the device's default time zone.
		    time = sdf.format(new Date(l*1000L));
		}
			holder.tv_video_detail_item_time.setText(time);
		return convertView;
	}

	/**
	 * Caches the four child views of one row so a rebind only sets their contents.
	 */
	class ViewHolder{
		public CircularImage ci_video_detail_item_header;
		public TextView tv_video_detail_item_nickname;
		public TextView tv_video_detail_item_time;
		public TextView tv_video_detail_item_comment;
	}
}
