/*
 * Binds `ReportBean` items to list rows showing an avatar, a cover image, like and comment counts,
 * a nickname and two descriptive tags. Each row's cover container is resized from a width supplied
 * at construction. A `ViewHolder` is kept as each row view's tag and also listens for clicks,
 * using the row position it was last given. Tapping the cover opens `VideoDetailActivity` with the
 * item's content id, url and type. Tapping the avatar or the nickname goes through
 * `trunMyActivity` to open `MyActivity` for the item's author.
 */
package com.dorvatia.hezong.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.home.bean.ReportBean;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.video.VideoDetailActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.List;

public class ReportAdapter extends BaseAdapter{
	/**
	 * Rows map one to one onto this list. It is replaced wholesale by `setData`, which does not
	 * notify observers, so the caller must refresh the list itself.
	 */
	public List<ReportBean> mList = null;
	public Context mContext = null;
	/**
	 * Screen width in pixels, used to scale the cover container.
	 */
	public int mwidth;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig mConfig;
	
	public void setData(List<ReportBean> list) {
		mList = list;
	}
 
	public List<ReportBean> getData() {
		return mList;
	}
	public ReportAdapter(Context context,BitmapUtils btmu,BitmapDisplayConfig config,int wh) {
		mContext = context;
		bitmapUtils = btmu;
		mConfig = config;
		mwidth = wh;
		}
	@Override
	public int getCount() {
		// Treats a null list as empty so the adapter can be attached before data arrives.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		// Inflation and view lookup happen only for a new row. Recycled rows take their holder
		// from the tag set here.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_report_item, null);
	        viewholder.ci_report_fragment_header              =     (CircularImage)convertView.findViewById(R.id.ci_report_fragment_header);         
	        viewholder.iv_report_fragment_cover               =   (ImageView)convertView.findViewById(R.id.iv_report_fragment_cover);           
	        viewholder.tv_report_fragment_like_num              =     (TextView)convertView.findViewById(R.id.tv_report_fragment_like_num);        
	        viewholder.tv_report_fragment_play_num         =     (TextView)convertView.findViewById(R.id.tv_report_fragment_play_num);             
	        viewholder.tv_report_fragment_nickname         =     (TextView)convertView.findViewById(R.id.tv_report_fragment_nickname);    
	        viewholder.tv_report_fragment_tag1                =     (TextView)convertView.findViewById(R.id.tv_report_fragment_tag1);                  
	        viewholder.tv_report_fragment_tag2                =    (TextView)convertView.findViewById(R.id.tv_report_fragment_tag2);              
	        viewholder.rl_report_fragment_left               =     (RelativeLayout)convertView.findViewById(R.id.rl_report_fragment_left);       
			convertView.setTag(viewholder);
		} 
		else {
			viewholder = (ViewHolder)convertView.getTag();
		}
		// Refreshed on each bind because a recycled holder may have belonged to another row.
		// `onClick` indexes `mList` with it.
		viewholder.setPosition(position);
		// Cover area is sized relative to a 640px-wide design
		ViewGroup.LayoutParams params =  viewholder.rl_report_fragment_left.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, a width of 720 gives a
        // height of 195840 / 640 = 306 and a width of 306720 / 640 = 479 after truncation.
        params.height = (mwidth*272/640);
        params.width = (mwidth*426/640);
        viewholder.rl_report_fragment_left.setLayoutParams(params);
     
        // Listeners are reassigned on every bind. Since the holder itself is the listener, only
        // `mPosition` really changes what a click does.
        viewholder.iv_report_fragment_cover.setOnClickListener(viewholder);
        viewholder.ci_report_fragment_header.setOnClickListener(viewholder);
        viewholder.tv_report_fragment_nickname.setOnClickListener(viewholder);
        
        // Appending an empty string turns the numeric count into text, which picks the
        // `setText(CharSequence)` overload rather than the resource-id one.
        viewholder.tv_report_fragment_like_num.setText(mList.get(position).like_number+"");
        viewholder.tv_report_fragment_nickname.setText(mList.get(position).nickname);
        // The view named for play counts displays the item's comment count.
        viewholder.tv_report_fragment_play_num.setText(mList.get(position).comment_number+"");
        viewholder.tv_report_fragment_tag1.setText(mList.get(position).desc1);
        viewholder.tv_report_fragment_tag2.setText(mList.get(position).desc2);
        // The avatar is shown whole inside its circle, while the cover is cropped to fill its
        // frame.
        viewholder.ci_report_fragment_header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bitmapUtils.display( viewholder.ci_report_fragment_header ,  mList.get(position).avatar);
        viewholder.iv_report_fragment_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bitmapUtils.display( viewholder.iv_report_fragment_cover ,  mList.get(position).content_cover_url);
		return convertView;
	}
	class ViewHolder implements View.OnClickListener {
		
	    public   int mPosition;
	    public   CircularImage ci_report_fragment_header;    
	    public   ImageView iv_report_fragment_cover ;
	    public   TextView tv_report_fragment_play_num;
	    public   TextView tv_report_fragment_like_num;
	    public   TextView tv_report_fragment_nickname;
	    public   TextView tv_report_fragment_tag1;
	    public   TextView tv_report_fragment_tag2;
	    public   RelativeLayout rl_report_fragment_left;
		
		@Override
		public void onClick(View v) {
			// The branches for the avatar and the nickname are identical: both open the author's
			// page through `trunMyActivity`.
			switch(v.getId()){
			case R.id.iv_report_fragment_cover:
				
				Intent intent=new Intent(mContext,VideoDetailActivity.class);
				// The extras carry the content id together with its url and type as strings, taken
				// from the row the holder was last bound to.
				intent.putExtra("content_id",mList.get(mPosition).content_id);
				intent.putExtra("content_url",mList.get(mPosition).content_url.toString());
				intent.putExtra("content_type",mList.get(mPosition).content_type.toString());
				mContext.startActivity(intent);
				break;
			case R.id.ci_report_fragment_header:
				
				// The current user's id is read from the application singleton and handed to
				// `trunMyActivity`, which forwards only the author's id.
				String self_id2= SoftApplication.softApplication.getUserId_2();
				String other_id2 = mList.get(mPosition).user_id;
				trunMyActivity(other_id2,self_id2);
				break;
			case R.id.tv_report_fragment_nickname:
				String self_id= SoftApplication.softApplication.getUserId_2();
				String other_id = mList.get(mPosition).user_id;
				trunMyActivity(other_id,self_id);
				break;
			}
			
		}
		
		public void setPosition(int position){
			mPosition = position;
		}
	}
	
	/**
	 * Opens `MyActivity` with the given id as the "user_id" extra. The second parameter is not
	 * placed in the intent.
	 */
	public void trunMyActivity(String userId,String selfUserId){
		Intent intent = new Intent(mContext, MyActivity.class);
		intent.putExtra("user_id", userId);
		mContext.startActivity(intent);
	}

	/**
	 * Same intent shape as `trunMyActivity`, but it targets `OtherActivity`.
	 */
	public void trunOtherActivity(String userId,String selfUserId){
		Intent intent = new Intent(mContext, OtherActivity.class);
		intent.putExtra("user_id", userId);
		mContext.startActivity(intent);
	}

}
