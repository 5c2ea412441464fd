/*
 * Backs a list of comment notices, where each row shows the commenter's nickname and avatar next
 * to the cover image of the commented content, with images loaded through the caller's
 * BitmapUtils. Rows are recycled through a ViewHolder kept in the view tag. Every bind rewires two
 * click listeners: the head area opens MyActivity for the commenter's user_id, and the cover opens
 * VideoDetailActivity for the content_id. setData swaps in the caller's list without notifying the
 * view, so a redraw needs a separate notifyDataSetChanged call.
 */
package com.dorvatia.hezong.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.msg.model.PinglunComment;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class CommentMsgAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so the list shows no rows before setData; setData keeps the caller's list
	 * object itself, and a null list makes getCount throw.
	 */
	private List<PinglunComment> list = new ArrayList<PinglunComment>();
	private Context mContext;
	private BitmapUtils bitmapUtils;
	/**
	 * Display options for the avatar; config2 below is used for the cover image.
	 */
	private BitmapDisplayConfig mConfig;
	private BitmapDisplayConfig config2;

	public CommentMsgAdapter(Context context,  BitmapUtils bitmapUtils,BitmapDisplayConfig config, BitmapDisplayConfig config2) {
		this.mContext = context;
		this.bitmapUtils = bitmapUtils;
		this.mConfig = config;
		this.config2 = config2;
	}

	public void setData(List<PinglunComment> list) {
		this.list = list;
	}

	public List<PinglunComment> getData() {
		return this.list;
	}
	
	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder holder = null;
		final PinglunComment comment = list.get(position);
		// Only a fresh row is inflated and has its child views looked up; a recycled row brings
		// its holder back from the tag.
		if(v==null){
			holder = new ViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.item_comment_msg,null);
			holder.ll_item_comment_list_head = (LinearLayout) v.findViewById(R.id.ll_item_comment_list_head);
			holder.iv_item_comment_list_header = (CircularImage) v.findViewById(R.id.iv_item_comment_list_header);
			holder.tv_item_comment_list_title = (TextView) v.findViewById(R.id.tv_item_comment_list_title);
			holder.iv_item_comment_list_img = (ImageView) v.findViewById(R.id.iv_item_comment_list_img);
			v.setTag(holder);
		}else{
			holder = (ViewHolder) v.getTag();
		}
		holder.tv_item_comment_list_title.setText(comment.nickname);
		bitmapUtils.display(holder.iv_item_comment_list_header, comment.avatar, mConfig);
		holder.iv_item_comment_list_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bitmapUtils.display(holder.iv_item_comment_list_img, comment.content_cover_url, config2);
		// Listeners are replaced on every bind, and each captures the final comment for this
		// position, so a recycled row opens the item it now shows.
		holder.ll_item_comment_list_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String selfUserId = comment.user_id;
				Intent intent=new Intent(mContext, MyActivity.class);
				intent.putExtra("user_id", selfUserId);
				mContext.startActivity(intent);
			}
		});
		holder.iv_item_comment_list_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext, VideoDetailActivity.class);
				intent.putExtra("content_id", comment.content_id);
				mContext.startActivity(intent);
			}
		});
		return v;
	}
	class ViewHolder{
		LinearLayout ll_item_comment_list_head;
		CircularImage iv_item_comment_list_header;
		TextView tv_item_comment_list_title;
		ImageView iv_item_comment_list_img;
	}
}
