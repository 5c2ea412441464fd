/*
 * Feeds a list whose rows each show three category cover images: one large square and two small
 * squares stacked beside it. The large image sits on the left in even rows and on the right in odd
 * rows. Every row is built from one inner list of `CategoryBean`, and indices 0 to 2 of that list
 * are read. A `ViewHolder` is stored as each row view's tag and is also the click listener for the
 * row's three images. It remembers the row position, so a tap opens `VideoListActivity` for the
 * category whose cover was tapped.
 */
package com.dorvatia.hezong.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.home.bean.CategoryBean;
import com.dorvatia.hezong.video.VideoListActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;

public class RecommendationXlistAdapter   extends BaseAdapter{
	/**
	 * One element per row, and each element is that row's group of categories. Both `getView` and
	 * `onClick` read indices 0, 1 and 2 of the group, so every group must hold at least three
	 * entries.
	 */
	public ArrayList<ArrayList<CategoryBean>> mList = null;
	private Context mContext = null;
	private BitmapUtils bitmapUtils;
	/**
	 * Reference width in pixels that all image sizes are scaled from: 0.66 of it for the large
	 * image and 0.33 for each small one.
	 */
	private int m_width;
	private BitmapDisplayConfig mConfig;
	/**
	 * Only swaps the reference and does not notify observers, so the caller has to call
	 * `notifyDataSetChanged` for the list to redraw.
	 */
	public void setData(ArrayList<ArrayList<CategoryBean>> list) {
		mList = list;
	}
 
	public ArrayList<ArrayList<CategoryBean>> getData() {
		return mList;
	}
	public RecommendationXlistAdapter(Context context,BitmapDisplayConfig config,BitmapUtils btmu,int width) {
		bitmapUtils = btmu;
		mConfig = config;
		mContext = context;
		m_width = width;
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before any data has been
		// set.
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
	
	// Rows alternate between the large-left layout (type 0) and the large-right layout (type 1)
	public int   getItemViewType(int position) {
		// Positions 0, 2, 4 give type 0 and positions 1, 3, 5 give type 1.
		if((position+1)%2==0)
		return 1;
		else return 0;
	}
	
	/**
	 * Must equal the number of distinct values `getItemViewType` returns. The list view then
	 * recycles a row only into a position of the same type, so the holder in its tag has the
	 * fields the matching branch reads.
	 */
	public int getViewTypeCount() {
	    return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(getItemViewType(position)==0){
			ViewHolder viewholder1;
			if (convertView == null) {
				viewholder1 = new ViewHolder();
				// Only a freshly inflated view has its image views looked up. A recycled view
				// reuses the holder found in its tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommendation_category_item1, null);
		        viewholder1.iv_category_item1_left    = (ImageView)convertView.findViewById(R.id.iv_category_item1_left);
		        viewholder1.iv_category_item1_right_up    = (ImageView)convertView.findViewById(R.id.iv_category_item1_right_up);
		        viewholder1.iv_category_item1_right_down    = (ImageView)convertView.findViewById(R.id.iv_category_item1_right_down);
				convertView.setTag(viewholder1);
			} 
			else {
				viewholder1 = (ViewHolder)convertView.getTag();
			}
			ViewGroup.LayoutParams Params_left =  viewholder1.iv_category_item1_left.getLayoutParams();
			// The sizes are truncated to int. For example, `m_width` 720 gives a large side of 475
			// (from 475.2) and a small side of 237 (from 237.6).
			Params_left.height = (int)(m_width*0.66);
			Params_left.width = (int)(m_width*0.66);
			viewholder1.iv_category_item1_left.setLayoutParams(Params_left);
			
			ViewGroup.LayoutParams Params_right_up =  viewholder1.iv_category_item1_right_up.getLayoutParams();
			Params_right_up.height = (int)(m_width*0.33);
			Params_right_up.width = (int)(m_width*0.33);
			viewholder1.iv_category_item1_right_up.setLayoutParams(Params_right_up);
			
			ViewGroup.LayoutParams Params_right_down =  viewholder1.iv_category_item1_right_down.getLayoutParams();
			Params_right_down.height = (int)(m_width*0.33);
			Params_right_down.width = (int)(m_width*0.33);
			viewholder1.iv_category_item1_right_down.setLayoutParams(Params_right_down);
			
			// Set on every bind, not only on inflation, because a recycled holder may previously
			// have served a different row. Clicks must resolve against the current one.
			viewholder1.setPosition(position);
			viewholder1.iv_category_item1_left.setOnClickListener(viewholder1);
			viewholder1.iv_category_item1_right_down.setOnClickListener(viewholder1);
			viewholder1.iv_category_item1_right_up.setOnClickListener(viewholder1);
			
			// Type 0 mapping: the large left image shows element 0, the upper right shows 1 and
			// the lower right shows 2. `onClick` uses the same indices for these ids.
			bitmapUtils.display( viewholder1.iv_category_item1_left, mList.get(position).get(0).category_cover_url);
			bitmapUtils.display( viewholder1.iv_category_item1_right_up, mList.get(position).get(1).category_cover_url);
			bitmapUtils.display( viewholder1.iv_category_item1_right_down, mList.get(position).get(2).category_cover_url);
		}
		// This is a separate check rather than an else, but only one block runs because the type
		// is always 0 or 1.
		if(getItemViewType(position)==1){
			ViewHolder viewholder2;
			if (convertView == null) {
				viewholder2 = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_recommendation_category_item2, null);
		        viewholder2.iv_category_item2_right    = (ImageView)convertView.findViewById(R.id.iv_category_item2_right);
		        viewholder2.iv_category_item2_left_up    = (ImageView)convertView.findViewById(R.id.iv_category_item2_left_up);
		        viewholder2.iv_category_item2_left_down    = (ImageView)convertView.findViewById(R.id.iv_category_item2_left_down);
				convertView.setTag(viewholder2);
			} 
			else {
				viewholder2 = (ViewHolder)convertView.getTag();
			}
			
			ViewGroup.LayoutParams Params_right =  viewholder2.iv_category_item2_right.getLayoutParams();
			Params_right.height = (int)(m_width*0.66);
			Params_right.width = (int)(m_width*0.66);
			viewholder2.iv_category_item2_right.setLayoutParams(Params_right);
			
			ViewGroup.LayoutParams Params_left_up =  viewholder2.iv_category_item2_left_up.getLayoutParams();
			Params_left_up.height = (int)(m_width*0.33);
			Params_left_up.width = (int)(m_width*0.33);
			viewholder2.iv_category_item2_left_up.setLayoutParams(Params_left_up);
			
			ViewGroup.LayoutParams Params_left_down =  viewholder2.iv_category_item2_left_down.getLayoutParams();
			Params_left_down.height = (int)(m_width*0.33);
			Params_left_down.width = (int)(m_width*0.33);
			viewholder2.iv_category_item2_left_down.setLayoutParams(Params_left_down);
			
			viewholder2.setPosition(position);
			viewholder2.iv_category_item2_left_down.setOnClickListener(viewholder2);
			viewholder2.iv_category_item2_left_up.setOnClickListener(viewholder2);
			viewholder2.iv_category_item2_right.setOnClickListener(viewholder2);
			
			// Type 1 mapping: the large right image shows element 2, while the upper left and
			// lower left show 0 and 1. Element order therefore still reads left column first, then
			// the large image.
			bitmapUtils.display( viewholder2.iv_category_item2_right, mList.get(position).get(2).category_cover_url);
			bitmapUtils.display( viewholder2.iv_category_item2_left_up, mList.get(position).get(0).category_cover_url);
			bitmapUtils.display( viewholder2.iv_category_item2_left_down, mList.get(position).get(1).category_cover_url);
		}
		return convertView;
	}
	/**
	 * Carries fields for both layouts, but any one instance fills only the three that belong to
	 * the layout it was created for.
	 */
	class ViewHolder implements View.OnClickListener{
		
		public ImageView iv_category_item1_left;
		public ImageView iv_category_item1_right_up;
		public ImageView iv_category_item1_right_down;
		public ImageView iv_category_item2_right;
		public ImageView iv_category_item2_left_up;
		public ImageView iv_category_item2_left_down;
		private int vPosition;
		
		public void setPosition(int position){
			vPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Each case uses the same group index that loaded that image's cover, so a tap always
			// opens the category whose picture was tapped.
			switch(v.getId()){
			case  R.id.iv_category_item1_left:
				trunMyActivity(mList.get(vPosition).get(0).category_id, mList.get(vPosition).get(0).category_name);
				break;
			case  R.id.iv_category_item1_right_up:
				trunMyActivity(mList.get(vPosition).get(1).category_id, mList.get(vPosition).get(1).category_name);
				break;
			case R.id.iv_category_item1_right_down:
				trunMyActivity(mList.get(vPosition).get(2).category_id, mList.get(vPosition).get(2).category_name);
				break;
			case R.id.iv_category_item2_right:
				trunMyActivity(mList.get(vPosition).get(2).category_id, mList.get(vPosition).get(2).category_name);
				break;
			case R.id.iv_category_item2_left_up:
				trunMyActivity(mList.get(vPosition).get(0).category_id, mList.get(vPosition).get(0).category_name);
				break;
			case R.id.iv_category_item2_left_down:
				trunMyActivity(mList.get(vPosition).get(1).category_id, mList.get(vPosition).get(1).category_name);
				break;
			}
		}
		
	}
	
	/**
	 * Starts the category's video list from the adapter's context. The numeric id travels as a
	 * string extra alongside the display name.
	 */
	public void trunMyActivity(int category_id, String category_name){

		Intent intent = new Intent(mContext, VideoListActivity.class);
		intent.putExtra("category_id", String.valueOf(category_id));
		intent.putExtra("category_name", category_name);
		mContext.startActivity(intent);
	}

}
