/*
 * Lets the user choose a cover for a recorded video from frames taken out of it. A background
 * thread opens the video at path and saves a JPEG every second_Z seconds. It posts each file path
 * to the main-thread handler, which appends it to the list the horizontal adapter shows and makes
 * the first frame the default cover. A tapped thumbnail replaces the cover and img_path. The right
 * button passes path and img_path to VideoTagActivity, and the left button goes back to recording.
 * The frame files are deleted when the screen is destroyed.
 */
package com.dorvatia.hezong.recording;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ffmpeg.FFmpegRecorderActivity;
import com.dorvatia.hezong.ffmpeg.takepic.DisplayUtil;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 选取封面
 */
public class VideoPickCoverActivity extends BaseActivity {
	private TextView tv_title;
	private ImageView iv_right;

	public static final int MIN_TIME =7000;//默认允许时长
	public static final int MAX_TIME = 30000;//默认允许时长
	private ImageView iv_video_pick_cover_cover;//封面
	private RelativeLayout rl_iv_cover;
	private MyRecyclerView recyclerView;
	private VideoNewCutAdapter adapter;
	private ArrayList<String> list;
	private ImageView iv_left;
	private String path;
	private String img_path="";
	private float  picture = 0;
	private float  second_Z;
	private String Ppath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorvatia/Image/";

	/**
	 * Runs on the main thread. what 1 means a frame was saved (path in obj) at list index arg1; it
	 * is added to the list here, on the thread the adapter reads it from, and index 0 also becomes
	 * the default cover. what 2 carries the duration in whole seconds and changes nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				list.add((String) msg.obj);
				if (msg.arg1 == 0) {
					// 加载第一张图片上去
					Bitmap bm = BitmapFactory.decodeFile(list.get(0));
					img_path = list.get(0);
					iv_video_pick_cover_cover.setImageBitmap(bm);
				}

				// The adapter holds this same list, and indexes arrive in order from 0, so arg1 is
				// the position of the item just appended.
				adapter.notifyItemInserted(msg.arg1);
			} else if (msg.what == 2) {


			}
		}

	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_pick_cover);
	}
	@Override
	public void dealLogicBeforeInitView() {
		if(getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
			LogUtil.log("vvvvvvvvvvvvvvvvvvvvvv" + path);
		}
	}

	@Override
	public void initView() {
		iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_right= (ImageView) findViewById(R.id.iv_right);
		tv_title= (TextView) findViewById(R.id.tv_title);
		iv_video_pick_cover_cover=(ImageView) findViewById(R.id.iv_video_pick_cover_cover);
		recyclerView = (MyRecyclerView) findViewById(R.id.recyclerview_horizontal);
		rl_iv_cover =(RelativeLayout)findViewById(R.id.rl_iv_cover);
		iv_right.setVisibility(View.VISIBLE);
		iv_right.setBackground(getResources().getDrawable(R.drawable.dorvatia_camera_ico_arrow_right));
		iv_right.setOnClickListener(this);
		iv_left.setOnClickListener(this);

		ViewGroup.LayoutParams params =  rl_iv_cover.getLayoutParams();
		// The cover area is made a square as wide as the screen.
		params.width = getScreenWidth();
		params.height = getScreenWidth();
		rl_iv_cover.setLayoutParams(params);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		list = new ArrayList<String>();
		adapter = new VideoNewCutAdapter(list);
	}

	@Override
	public void dealLogicAfterInitView() {
		File file =new File(path);
		if (!file.exists()) {
			file.mkdir();
		}

		picture = (float) MAX_TIME / (float) getScreenWidth();
		// Three seconds scaled by how many 60 dp slots fit across the screen: if the width is 1080
		// and dip2px returns 180, the ratio is 6 and a frame is taken every 0.5 s.
		second_Z = 3/((float) getScreenWidth()/(float)DisplayUtil.dip2px(VideoPickCoverActivity.this, 60));

		recyclerView.setAdapter(adapter);

		/** 获取图片开始 */
		getBitmapsFromVideo(10);
		/** 获取图片结束 */
		adapter.setOnClickListener(new VideoNewCutAdapter.MyItemClickListener() {
			@Override
			public void onItemClick(View view, int postion) {
				Bitmap bm = BitmapFactory.decodeFile(list.get(postion));
				img_path = list.get(postion);
				iv_video_pick_cover_cover.setImageBitmap(bm);
			}
		});

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()){
			case R.id.iv_left:
				Intent i = new Intent(this, FFmpegRecorderActivity.class);
				i.putExtra("type", "video");
				startActivity(i);
				// Finishing after starting the recorder means back does not return here, and
				// onDestroy then deletes the frames.
				finish();
				break;
			case R.id.iv_right:
				Intent intent = new Intent(this,VideoTagActivity.class);
				intent.putExtra("path", path);
				intent.putExtra("img_path", img_path);
				// This screen stays open, so the frame at img_path stays on disk until it is
				// destroyed; img_path is still empty if no frame has arrived yet.
				startActivity(intent);
				break;
		}
	}

	/**
	 * 按 second_Z 的间隔截取视频帧并保存为图片
	 */
	public void getBitmapsFromVideo(final int lenth) {
		new Thread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(path);

				String duration = retriever
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				LogUtil.log("vvvvvvvvvvvvvvvv" + duration);

				int duration1 = Integer.valueOf(duration);
				// Whole seconds, truncated: 12800 ms gives 12, so the last 0.8 s is never sampled.
				int deduration = duration1 / 1000;

				int count = deduration * 24;
				Message message = handler.obtainMessage();
				message.what = 2;
				message.arg1 = deduration;
				handler.sendMessage(message);
				int num = 0;
				// With second_Z at 0.5 and 12 s, frames are taken at 0.5, 1.0 … 12.0 s, 24 in all.
				for (float i = second_Z; i <= deduration; i = i + second_Z) {
					// The time is given in microseconds, and OPTION_CLOSEST_SYNC returns the
					// nearest sync frame, so nearby points may give the same image.
					Bitmap bitmap = retriever.getFrameAtTime((long) (i * 1000 * 1000),
							MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

					// The file name is the video path with the current time in milliseconds and
					// ".jpg" appended.
					String spath = path + System.currentTimeMillis() + ".jpg";
					try {
						FileOutputStream fos = new FileOutputStream(spath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
						fos.close();


						message = handler.obtainMessage();
						message.what = 1;
						// num advances only after the file is written, so a frame that fails,
						// including a null bitmap, is dropped by the catch without leaving a gap
						// in the indexes.
						message.arg1 = num++;
						message.obj = spath;
						handler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deleteFile();
	}

	private void deleteFile() {
		for (int i = 0; i < list.size(); i++) {
			File file = new File(list.get(i));
			if (file.exists())
				file.delete();
		}
	}
}
