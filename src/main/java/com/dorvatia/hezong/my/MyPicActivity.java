/*
 * Shows one picture full screen from a list passed in the intent, and horizontal swipes step
 * through that list. dealLogicBeforeInitView reads the start position, the first URL and the
 * serialized response; the touch listener moves index and loads the content_cover_url of the new
 * item.
 */
package com.dorvatia.hezong.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.my.bean.MyPicBean;
import com.dorvatia.hezong.my.bean.MyPicResponse;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyPicActivity extends BaseActivity{
	private ImageView iv_my_pic;
	private MyPicResponse picResult;
	private int position;
	private String picUrl;
	private BitmapUtils mBitmapUtils;
	private List<MyPicBean> picList;
	private int index;


	@Override
	public void setContentLayout() {
		setContentView(R.layout.item_my_pic);
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		position = bundle.getInt("POSITION");
		picUrl = bundle.getString("PICURL");
		picResult = (MyPicResponse) bundle.getSerializable("RESULT");
		// Requires the "RESULT" extra to hold a MyPicResponse with a non-null data_list.
		picList = picResult.data_list;
		// index starts at the tapped position, so the first swipe moves to that picture's
		// neighbour.
		index = position;
	}

	@Override
	public void initView() {
		
		iv_my_pic = (ImageView) findViewById(R.id.iv_my_pic_item);
	}

	@Override
	public void dealLogicAfterInitView() {
		// A clickable view takes ACTION_DOWN itself, so ACTION_UP still reaches the listener even
		// though the listener returns false.
		iv_my_pic.setClickable(true);
		mBitmapUtils = new BitmapUtils(this);
		// The first picture comes from the "PICURL" extra; later ones come from the list.
		mBitmapUtils.display(iv_my_pic, picUrl);
		iv_my_pic.setOnTouchListener(new View.OnTouchListener() {
			int beginX,endX;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					//记下开始位置
					beginX = (int) event.getX();
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					//记录结束位置
					endX = (int) event.getX();
					//比较x坐标，向左滑动，显示下一张图片
					if(beginX-endX>0){
						// Any leftward movement, for example down at 300 and up at 120, moves to
						// the next picture, and nothing happens at the last one.
						if (index == (picList.size()-1)) {
							
						}else{
							index=index+1;
							mBitmapUtils.display(iv_my_pic, picList.get(index).content_cover_url);
						}
						
						
					}else if(beginX-endX<0){
						//向右滑动，显示上一张图片
						if (index == 0) {
							
						}else{
							index=index-1;
							mBitmapUtils.display(iv_my_pic, picList.get(index).content_cover_url);
						}
						
					}
					
				}
				// Returning false lets the view's own touch handling run after this listener.
				return false;
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		
	}

}
