/*
 * Grid adapter for the user's pictures. Each cell is an image sized to a square one third of
 * DensityUtil.getWidth and loaded from the item's content_cover_url. Data comes from the
 * constructor or setData, and setSelection marks one position that is drawn with CENTER_INSIDE
 * scaling.
 */
package com.dorvatia.hezong.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.util.DensityUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyPicAdapter extends BaseAdapter {
	private Context mContext;
	private List<MyPicBean> myPicList;
	/**
	 * -1 matches no position, so nothing is drawn as selected until setSelection is called.
	 */
	private int selectPosition = -1;
	private BitmapUtils mBitmapUtils;

	public MyPicAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public MyPicAdapter(Context mContext,List<MyPicBean> myPicList) {
		super();
		this.mContext = mContext;
		this.myPicList = myPicList;
	}

	// 设置数据
	public void setData(List<MyPicBean> mPicList) {
		this.myPicList = mPicList;
	}

	@Override
	public int getCount() {
		return myPicList == null ? 0 : myPicList.size();
	}

	@Override
	public Object getItem(int position) {
		return myPicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 设置选中的项
	 * 
	 * @param id
	 */
	public void setSelection(int id) {
		this.selectPosition = id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder myHolder;
		if (convertView == null) {
			myHolder = new MyHolder();
			convertView = View.inflate(mContext, R.layout.item_my_pic, null);
			myHolder.iv_my_pic = (ImageView) convertView.findViewById(R.id.iv_my_pic_item);
			convertView.setTag(myHolder);
		} else {
			myHolder = (MyHolder) convertView.getTag();
		}
		// Each cell becomes a square one third of the width. For example, a width of 1080 gives
		// 360 by 360, and with integer division 1081 also gives 360.
		ViewGroup.LayoutParams params = myHolder.iv_my_pic.getLayoutParams();
		int width = DensityUtil.getWidth(mContext);
		params.height = width / 3;
		params.width = width / 3;
		myHolder.iv_my_pic.setLayoutParams(params);

		mBitmapUtils = new BitmapUtils(mContext);
		mBitmapUtils.display(myHolder.iv_my_pic, myPicList.get(position).content_cover_url);

		// Only the position equal to selectPosition switches to CENTER_INSIDE; other rows keep
		// whatever scale type their view already has.
		if (selectPosition == position) {
			myHolder.iv_my_pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		return convertView;
	}

	class MyHolder{
		ImageView iv_my_pic;
	}
	
}
