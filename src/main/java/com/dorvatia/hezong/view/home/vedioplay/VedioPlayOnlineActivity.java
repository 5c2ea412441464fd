/*
 * Plays a video from the URL in the launching Intent's "url" extra on a SurfaceView, through a
 * VedioPlayer that is given the seek bar and both time labels. initViews binds the views and the
 * seek listener, and initData builds the player on those views, so it relies on initViews having
 * run first. Playback starts only when the player's onReady callback fires. The play button
 * branches on player.getState(), and seekPosition, recomputed on every seek bar change, is applied
 * when a drag ends or when the button is pressed in state 2.
 */
package com.dorvatia.hezong.view.home.vedioplay;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.utils.StringUtils;

/**
 * 用于播放网络视频的Activity
 */
public class VedioPlayOnlineActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 视频播放窗口
	 */
	private SurfaceView surfaceView;
	/**
	 * 播放/暂停按钮
	 */
	private ImageView playStateView;
	/**
	 * 整个视频时长
	 */
	private TextView totalTimeView;
	/**
	 * 当前时长
	 */
	private TextView currentTimeView;
	/**
	 * SeekBar进度条
	 */
	private SeekBar seekBar;
	/**
	 * 缓冲进度条
	 */
	private ProgressBar cacheProgress;

	/**
	 * 播放器
	 */
	private VedioPlayer player;
	/**
	 * 视频url
	 */
	private String url;
	/**
	 * Milliseconds into the video, written by SeekBarListener and read both there and in onClick.
	 */
	private int seekPosition; // seekBar确定的时候视频的时间位置

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_vedio_play_online;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses playback each time the activity leaves the foreground.
		player.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player once the activity is torn down; the player is assumed to exist here,
		// since initData creates it.
		player.release();
	}

	@Override
	public final void initViews() {
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		playStateView = (ImageView) findViewById(R.id.iv_playstate);
		totalTimeView = (TextView) findViewById(R.id.tv_alltime);
		currentTimeView = (TextView) findViewById(R.id.tv_currenttime);
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		cacheProgress = (ProgressBar) findViewById(R.id.sb_catch);

		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
	}

	@Override
	public final void initData() {
		// The player receives the surface, the seek bar and both time labels, and the cache bar is
		// handed over on the next line.
		player = new VedioPlayer(surfaceView, seekBar, currentTimeView, totalTimeView);
		player.setCacheProgress(cacheProgress);
		playStateView.setOnClickListener(this);
		// If the extra is absent, url is null and that null value is what play receives.
		url = getIntent().getStringExtra("url");

		// The button starts on the pause image because playback begins on its own as soon as the
		// player reports ready.
		playStateView.setBackgroundResource(R.drawable.btn_pause);

		// Playing is deferred until the player calls onReady, instead of being done right after
		// construction.
		player.setPlayerCallback(new VedioPlayer.PlayerCallback() {
			@Override
			public final void onReady() {
				player.play(url);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_playstate:
			// 按播放器当前状态切换播放/暂停
			if (player.getState() == 0) {
				// State 0: show the pause image, hide the cache bar if it is visible and play from
				// url.
				playStateView.setBackgroundResource(R.drawable.btn_pause);
				if (cacheProgress.getVisibility() == View.VISIBLE)
					cacheProgress.setVisibility(View.GONE);
				player.play(url);
			} else if (player.getState() == 1) {
				// State 1: show the play image, pause, and hide the cache bar if it is visible.
				playStateView.setBackgroundResource(R.drawable.btn_play);
				player.pause();
				if (cacheProgress.getVisibility() == View.VISIBLE)
					cacheProgress.setVisibility(View.GONE);
			} else if (player.getState() == 2) {
				// State 2: play url again, then jump to the last position chosen on the seek bar.
				playStateView.setBackgroundResource(R.drawable.btn_pause);
				player.play(url);
				// The seek comes after play, so playback resumes at seekPosition rather than at
				// the point play itself would use.
				player.mediaPlayer.seekTo(seekPosition);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * SeekBar进度监听
	 */
	final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * 进度变化时触发事件
		 */
		@Override
		public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// fromUser is not checked, so any progress change updates seekPosition, not only a
			// drag; for a duration of 200000 ms, progress 30 and max 100 the result is 200000 * 30
			// / 100 = 60000 ms.
			seekPosition = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
		}

		@Override
		public final void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public final void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks only when a MediaPlayer exists and the state is not 0; otherwise both labels
			// are reset to 00:00.
			if (player.mediaPlayer != null && player.getState() != 0) {
				// 跳转至响指定播放位置
				player.mediaPlayer.seekTo(seekPosition);
				// Formats seekPosition as minutes:seconds, for example 75000 ms gives 75 s, shown
				// as 01:15.
				currentTimeView.setText(StringUtils.padTwoDigits(seekPosition / 1000 / 60) + ":"
						+ StringUtils.padTwoDigits(seekPosition / 1000 % 60));
				// Duration is read again here to fill the second label.
				int allTime = player.mediaPlayer.getDuration();
				totalTimeView.setText(StringUtils.padTwoDigits((allTime - seekPosition) / 1000 / 60) + ":"
						+ StringUtils.padTwoDigits(allTime / 1000 % 60));
			} else {
				currentTimeView.setText("00:00");
				totalTimeView.setText("00:00");
			}
		}
	}
}
