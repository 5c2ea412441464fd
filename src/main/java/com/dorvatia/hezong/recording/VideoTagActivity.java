/*
 * Plays a recorded video on a square SurfaceView and lets the user pause it, tap a point and
 * attach a text or brand tag there, then passes the collected tags on for publishing. The video
 * path and cover image path come from the launching intent. surfaceCreated builds the MediaPlayer.
 * A tap in onTouch records the point and the playback second and shows the add-tag overlay. A
 * click opens a child screen, and onActivityResult draws the returned tag and appends a Tag to
 * tagList. isRestart is shared across these steps: it is cleared after saving state or returning
 * from a child, which makes the next prepared player seek back to ttime and stay paused.
 */
package com.dorvatia.hezong.recording;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ffmpeg.tag.AddTagImageView;
import com.dorvatia.hezong.ffmpeg.tag.TagImageView;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.view.TagLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: VideoTagActivity
 * @Description: 视频添加标签页面
 */
public class VideoTagActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnTouchListener {

	public SurfaceView surface_activity_video_tag;
	public SurfaceHolder surfaceHolder;
	/**
	 * Rebuilt on every surfaceCreated and released in onDestroy.
	 */
	public MediaPlayer player;
	private String path;
	private String img_path;
	public ImageView iv_activity_video_tag;
	public ImageView iv_activity_video_tag_pause;
	private AddTagImageView ativ_add_tag;
	private TagImageView ativ_tag;
	/**
	 * True while the add-tag overlay is shown; onTouch toggles it, and playback or any activity
	 * result clears it.
	 */
	private boolean isAddTag = false;
	/**
	 * Playback position in seconds at the last touch, e.g. 4500 ms gives 4.5; sent to child
	 * screens as a string and used by onPrepared to seek back.
	 */
	private float ttime;
	/**
	 * 手指按下时的坐标,在onActivityResult()方法中用来在该位置添加标签
	 */
	private float tagX;
	/**
	 * Both stay 0 until the first touch, and onActivityResult draws nothing while either is 0.
	 */
	private float tagY;
	/**
	 * 标签的x,y坐标
	 */
	private float x;
	private float y;
	private LinearLayout ll_tag_add_view;
	private ImageView iv_biaoqian;
	private ImageView iv_pinpai;
    private Intent intent;
    private Tag tag;
    /**
     * Name from the latest child result; displayXY also reads it.
     */
    public String tag_name2;
    /**
     * 是否是恢复
     */
    private boolean isRestart = true;
    /**
     * Gets one Tag per result code 3 or 4 and is handed to the publish screen as a Serializable.
     */
    public ArrayList<Tag> tagList;
    
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_tag);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Without extras, path and img_path stay null.
		if(getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
			img_path = getIntent().getExtras().getString("img_path");
		}
	}

	@Override
	public void initView() {
		surface_activity_video_tag = (SurfaceView) findViewById(R.id.surface_activity_video_tag);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_activity_video_tag = (ImageView) findViewById(R.id.iv_activity_video_tag);
		iv_activity_video_tag_pause = (ImageView) findViewById(R.id.iv_activity_video_tag_pause);
		tl_activity_video_tag_surfaceview = (RelativeLayout) findViewById(R.id.tl_activity_video_tag_surfaceview);
		ativ_add_tag = (AddTagImageView) findViewById(R.id.ativ_add_tag);
		ativ_tag = (TagImageView) findViewById(R.id.ativ_tag);
		ll_tag_add_view = (LinearLayout) findViewById(R.id.ll_tag_add_view);
		iv_biaoqian = (ImageView) findViewById(R.id.iv_biaoqian);
		iv_pinpai = (ImageView) findViewById(R.id.iv_pinpai);
		surface_activity_video_tag.setOnTouchListener(this);
		tl_activity_video_tag_surfaceview.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_activity_video_tag.setOnClickListener(this);
		iv_activity_video_tag_pause.setOnClickListener(this);
		iv_right.setBackgroundResource(R.drawable.dorvatia_camera_ico_arrow_right);
		iv_right.setOnClickListener(this);
		tv_title.setVisibility(View.GONE);
		iv_biaoqian.setOnClickListener(this);
		iv_pinpai.setOnClickListener(this);
		//初始化存放标签的集合
		tagList = new ArrayList<Tag>();
	}

	@Override
	public void dealLogicAfterInitView() { 
		// 手动设置SurfaceView为正方形
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surface_activity_video_tag.getLayoutParams();
		// Width and height are both the screen width, so the surface is square; onActivityResult
		// divides both tag coordinates by this same width.
		layoutParams.height = getScreenWidth();
		layoutParams.width = getScreenWidth();
		surface_activity_video_tag.setLayoutParams(layoutParams);
		surfaceHolder = surface_activity_video_tag.getHolder();
		surfaceHolder.addCallback(this);
		// Legacy surface type setting that older platform versions need for MediaPlayer output;
		// newer ones ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_biaoqian:
			// onActivityResult dispatches on the child's result code (3 or 4), not on this request
			// code.
			intent = new Intent(this, VideoAddTagActivity.class);
			intent.putExtra("ttime", ttime+"");
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_pinpai:
			intent = new Intent(this, VideoAddPinPaiTagActivity.class);
			intent.putExtra("ttime", ttime+"");
			startActivityForResult(intent, 2);
			break;
		case R.id.iv_activity_video_tag:
			// Resuming play clears the overlay and every drawn tag view, but tags already in
			// tagList are kept.
			player.start();
			iv_activity_video_tag.setVisibility(View.GONE);
			iv_activity_video_tag_pause.setVisibility(View.VISIBLE);
			//每次播放时，隐藏掉添加标签布局
			ativ_add_tag.setVisibility(View.GONE);
			//隐藏标签添加布局
			ll_tag_add_view.setVisibility(View.GONE);
			ativ_add_tag.setVisibility(View.GONE);
			ativ_tag.removeAllViews();
			isAddTag = false;
			break;
		case R.id.iv_activity_video_tag_pause:
			player.pause();
			iv_activity_video_tag.setVisibility(View.VISIBLE);
			iv_activity_video_tag_pause.setVisibility(View.GONE);
			break;
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_right:
			intent = new Intent(this, VideoPublishActivity.class);
			intent.putExtra("path", path);
			intent.putExtra("img_path", img_path);
			Bundle bundle = new Bundle();
			// The list travels inside a nested Bundle stored under the "tag" extra.
			bundle.putSerializable("tag_list", tagList);
			intent.putExtra("tag", bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * 保存视图状态时
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.log("onSaveInstanceState"+ttime);
		// Clearing isRestart makes the recreated player seek to ttime instead of playing from the
		// start.
		isRestart = false;
		outState.putString("ttime", ttime+"");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can be created again, for example on return from a child screen, so the old
		// player is released first.
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);
		try {
			player.setDataSource(path);
			player.prepareAsync();
			
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					dismissProgressDialog();
					if(!isRestart) {
						// Seconds back to milliseconds: ttime 4.5 seeks to 4500.
						player.seekTo((int) (ttime*1000));
					} else {
						player.start();
					}
				}
			});

			player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					// Start then pause renders the frame at the seek position and leaves playback
					// paused with the play button shown.
					player.start();
					player.pause();
					iv_activity_video_tag.setVisibility(View.VISIBLE);
					iv_activity_video_tag_pause.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.log("surfaceCreated"+isRestart);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtil.log("surfaceChanged");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.log("surfaceDestroyed");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log("onDestroy");
		isRestart = true;
		if (player != null) {
			// Stop only applies while playing; release runs either way.
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
		}
	}


	public TextView tv_title;
	public ImageView iv_left;
	public ImageView iv_right;
	
	/**
	 * Builds a TagLinearLayout at the given position, labelled with tag_name2.
	 */
	public void displayXY(float x, float y) { 
	    TagLinearLayout tv = new TagLinearLayout(this);
	    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    tv.setLayoutParams(lp);
	    tv.setX(x);
	    tv.setY(y);
	    tv.setTextString(tag_name2);
	}

	/**
	 * 标签布局
	 */
	public RelativeLayout tl_activity_video_tag_surfaceview;
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN acts; returning true consumes every touch on the surface.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) { 
			tagX = event.getX();
			tagY = event.getY();
			LogUtil.log("x坐标："+x);
			LogUtil.log("y坐标："+y);
			
			int position = player.getCurrentPosition();
			int duration = player.getDuration();
			// Clamps the position into [0, duration], e.g. 12345 with duration 12000 becomes
			// 12000, so ttime is 12.0.
			if(position > duration) {
				position = duration;
			}
			if(position < 0) {
				position = 0;
			}
			ttime = position / 1000f;
			LogUtil.log("ttime = "+ttime);
			// A second tap while the overlay is shown hides it instead of starting another tag.
			if (isAddTag) {
				//如果添加标签布局当前可见,需要隐藏下面这个布局
				ativ_add_tag.setVisibility(View.GONE);
				ll_tag_add_view.setVisibility(View.GONE);
				ativ_add_tag.setVisibility(View.GONE);
				isAddTag = false;
			} else {
				ativ_add_tag.setVisibility(View.VISIBLE);
				//如果添加标签布局当前不可见,需要显示下面这个布局
				ll_tag_add_view.setVisibility(View.VISIBLE);
				ativ_add_tag.setVisibility(View.VISIBLE);
				//添加标签时暂停视频播放
				player.pause();
				iv_activity_video_tag.setVisibility(View.VISIBLE);
				iv_activity_video_tag_pause.setVisibility(View.GONE);
				ativ_add_tag.addLayout((int)tagX, (int)tagY);
				isAddTag = true;
			} 
		}
		return true;
	} 
	
	/**
	 * Runs for any result, including a cancel: the overlay is hidden and isRestart cleared, so the
	 * recreated surface seeks back to ttime and stays paused.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//显示标签
		ativ_tag.setVisibility(View.VISIBLE);
		//隐藏标签加号布局
		ativ_add_tag.setVisibility(View.GONE);
		isAddTag = false;
		isRestart = false;
		//隐藏标签添加布局
		ll_tag_add_view.setVisibility(View.GONE);
		
		switch (resultCode) {
		case 3:
			tag_name2 = data.getStringExtra("tag_name");
			// Drawing is skipped when no tap point was recorded or the name is empty, but a Tag is
			// still appended below.
			if(tagX != 0 && tagY != 0) {
				if(!TextUtils.isEmpty(tag_name2)) {
					ativ_tag.addTextTag(tag_name2,"",(int)tagX, (int)tagY);
				}
			}
			//取出手指放开时，标签的坐标，并将其处理为转化率的形式,以便切合服务器的需要
			HashMap<String, Float> map = ativ_tag.getLocation();
			// Converts to screen-width ratios after subtracting 50dp from Y; with a width of 1080,
			// upX 540, upY 690 and 50dp = 150px, both x and y are 0.5.
			x = map.get("upX")/getScreenWidth();
			y = (map.get("upY")-Utils.dip2px(this, 50))/getScreenWidth();
			tag = new Tag();
			// Gives a string like "0.5,0.5"; tm is the time string returned by the child, and ttp
			// "1" marks a text tag with no address.
			tag.txy = x+","+y;
			tag.tnm = tag_name2;
			tag.tm = data.getStringExtra("ttime");
			tag.ttp = "1";
			tag.tul = "";
			tagList.add(tag);
			break;
		case 4:
			tag_name2 = data.getStringExtra("tag_name");
			String tag_address = data.getStringExtra("tag_address");
			if(tagX != 0 && tagY != 0) {
				if(!TextUtils.isEmpty(tag_name2)) {
					ativ_tag.addTextTag(tag_name2,tag_address, (int)tagX, (int)tagY);
				}
			}
			map = ativ_tag.getLocation();
			x = map.get("upX")/getScreenWidth();
			y = (map.get("upY")-Utils.dip2px(this, 50))/getScreenWidth();
			tag = new Tag();
			tag.txy = x+","+y;
			tag.tnm = tag_name2;
			tag.tm = data.getStringExtra("ttime");
			// ttp "2" marks a tag carrying an address, which is stored in tul.
			tag.ttp = "2";
			tag.tul = tag_address;
			tagList.add(tag);
			break;
		default:
			break;
		}
	}
	
}
