/*
 * Square camera preview with tap-to-start and tap-to-stop recording into an MP4 on external
 * storage. The camera is opened in onResume and released in onPause, and a take still running at
 * onPause is thrown away. While recording, progressRunnable polls elapsed uptime on the main
 * thread to drive the progress bar and end the take at the maximum. stopRecording decides the
 * outcome: a short take is deleted, a longer one has its path handed to VideoPickCoverActivity and
 * this screen closes.
 */
package com.dorvatia.hezong.ffmpeg;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.recording.VideoPickCoverActivity;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频(extra "type" = "video"): 点一下开始录, 再点一下停止; 录够
 * VideoPickCoverActivity.MIN_TIME 才进入选封面(extra "path"), 到 MAX_TIME 自动停止。
 * 用系统的 Camera 和 MediaRecorder 录制。
 */
public class FFmpegRecorderActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

	private SurfaceView recorder_surface;
	private SurfaceHolder surfaceHolder;
	private ProgressBar recorder_progress;
	private ImageView recorder_start;
	private ImageView recorder_cancel;
	private Camera camera;
	private MediaRecorder mediaRecorder;
	private boolean isRecording = false;
	private long startTime;
	private String type;
	private String videoPath;
	/**
	 * Created on the main thread, so progressRunnable runs there and may update views.
	 */
	private Handler handler = new Handler();

	/** 每 100ms 刷新进度, 到最长时间自动停止 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			long time = SystemClock.uptimeMillis() - startTime;
			recorder_progress.setProgress((int) time);
			// Ticks are about 100 ms apart, so the stop can land up to one tick after MAX_TIME;
			// setMaxDuration gives the recorder the same limit.
			if (time >= VideoPickCoverActivity.MAX_TIME) {
				stopRecording();
			} else {
				handler.postDelayed(this, 100);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ffmpeg_recorder);
		type = getIntent().getStringExtra("type");
		recorder_surface = (SurfaceView) findViewById(R.id.recorder_surface);
		recorder_progress = (ProgressBar) findViewById(R.id.recorder_progress);
		recorder_start = (ImageView) findViewById(R.id.recorder_start);
		recorder_cancel = (ImageView) findViewById(R.id.recorder_cancel);
		// 预览区域为正方形
		DisplayMetrics dm = getResources().getDisplayMetrics();
		ViewGroup.LayoutParams params = recorder_surface.getLayoutParams();
		params.width = dm.widthPixels;
		params.height = dm.widthPixels;
		recorder_surface.setLayoutParams(params);
		surfaceHolder = recorder_surface.getHolder();
		surfaceHolder.addCallback(this);
		recorder_progress.setMax(VideoPickCoverActivity.MAX_TIME);
		recorder_start.setOnClickListener(this);
		recorder_cancel.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 中途离开时放弃这段录制
		if (isRecording) {
			// Ticks are removed first, since a later tick could reach stopRecording after the
			// recorder is gone.
			handler.removeCallbacks(progressRunnable);
			releaseRecorder();
			isRecording = false;
			new File(videoPath).delete();
			recorder_progress.setProgress(0);
		}
		// Runs after releaseRecorder, because that method relocks the camera before it is freed
		// here.
		releaseCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_cancel:
			finish();
			break;
		case R.id.recorder_start:
			if (isRecording) {
				stopRecording();
			} else {
				startRecording();
			}
			break;
		}
	}

	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			// Rotates the preview 90 degrees for portrait; setOrientationHint(90) gives the saved
			// file the same turn.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	private void startRecording() {
		if (camera == null) {
			return;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "dorvatia/Video");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		videoPath = new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
		// The camera must be unlocked before MediaRecorder.setCamera; releaseRecorder locks it
		// again.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// MediaRecorder needs its sources set before the output format and the encoders after it;
		// this order keeps that rule.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoSize(640, 480);
		mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
		mediaRecorder.setOrientationHint(90);
		mediaRecorder.setMaxDuration(VideoPickCoverActivity.MAX_TIME);
		mediaRecorder.setOutputFile(videoPath);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			releaseRecorder();
			Toast.makeText(this, "无法录制", Toast.LENGTH_SHORT).show();
			return;
		}
		isRecording = true;
		startTime = SystemClock.uptimeMillis();
		recorder_start.setImageResource(R.drawable.recorder_stop);
		handler.post(progressRunnable);
	}

	/**
	 * 停止录制: 不够最短时间时丢掉重录, 否则去选封面
	 */
	private void stopRecording() {
		// Pending ticks are cancelled first, so no tick runs after this stop, whether a tap or a
		// tick triggered it.
		handler.removeCallbacks(progressRunnable);
		long time = SystemClock.uptimeMillis() - startTime;
		try {
			// stop throws RuntimeException when no valid data was received; it is only logged and
			// cleanup continues.
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		releaseRecorder();
		isRecording = false;
		recorder_start.setImageResource(R.drawable.recorder_start);
		// e.g. with MIN_TIME 3000, a 2500 ms take is deleted and the toast says 3 seconds, since
		// MIN_TIME / 1000 is integer division.
		if (time < VideoPickCoverActivity.MIN_TIME) {
			new File(videoPath).delete();
			recorder_progress.setProgress(0);
			Toast.makeText(this, "录制时间不能少于" + VideoPickCoverActivity.MIN_TIME / 1000 + "秒", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, VideoPickCoverActivity.class);
		intent.putExtra("path", videoPath);
		startActivity(intent);
		finish();
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			// reset then release frees the recorder; camera.lock hands the camera back to this app
			// for preview or release.
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			if (camera != null) {
				camera.lock();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface can appear after onResume has opened the camera, so the preview is attached
		// here as well.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
