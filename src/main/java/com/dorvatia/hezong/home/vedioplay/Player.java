/*
 * Plays video on an Android MediaPlayer drawn into a SurfaceView, and keeps a seek bar, two time
 * labels and an optional loading spinner in step with it. The constructor registers this object
 * for surface callbacks and starts a one-second timer. surfaceCreated builds a fresh MediaPlayer
 * and then calls the MediaCreateSuccess callback so the caller can start playback. The timer
 * thread posts message 0 to a Handler that updates the bar and labels, and buffering updates post
 * 1 or 2 to show or hide the spinner. A state field (STOP, RUNNING, PAUSE) is set by the play,
 * pause and stop methods, and callers read it to choose the next action.
 */
package com.dorvatia.hezong.home.vedioplay;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvatia.hezong.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频播放控制类
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

    /**
     * Values returned by getState; state starts at STOP, so pause() does nothing until playback
     * has begun.
     */
    public static final int STOP=0;
    public static final int RUNNING=1;
    public static final int PAUSE=2;


    public MediaPlayer mediaPlayer; // 媒体播放器
    private SurfaceHolder surfaceHolder; // SurfaceHolder
    private int videoWidth;
    private int videoHeight;
    /**
     * The one Timer for this object's whole life; once stop() cancels it, java.util.Timer refuses
     * new tasks, so a stopped Player no longer updates progress.
     */
    private Timer timer = new Timer();
    private SeekBar seekBar;
    private TextView startTime,allTime;
    private ProgressBar progressBar;
    private int state=STOP;
    /**
     * Called at the end of surfaceCreated, each time a new surface and player are made.
     */
    private MediaCreateSuccess me;



    public Player(SurfaceView surfaceView, SeekBar skbProgress,TextView startTime,TextView allTime) {
        this.seekBar = skbProgress;
        surfaceHolder = surfaceView.getHolder();// SurfaceHolder是SurfaceView的控制接口
        surfaceHolder.addCallback(this);// 因为这个类实现了SurfaceHolder.Callback接口，所以在这里传入this
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// Surface类型
        this.startTime = startTime;
        this.allTime = allTime;
        // timerTask and handlerProgress are field initializers, so they are already set when this
        // runs; the task fires at once and then every 1000 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 1000);

    }

    /**
     * Optional: pause and stop check for null, but play and playUrl use it directly, so set it
     * before calling them.
     */
    public void setProgressBar(ProgressBar progressBar){
        this.progressBar = progressBar;
    }

    public void play() {
        progressBar.setVisibility(View.VISIBLE);
        mediaPlayer.start();
        state=RUNNING;
    }

    public void setMe(MediaCreateSuccess me){
        this.me = me;
    }

    /**
     * Returns at once while surfaceCreated has not yet assigned mediaPlayer; surfaceCreated's
     * createSuccess then plays the URL. State becomes RUNNING only once the URL is playing, and
     * STOP when loading fails.
     */
    public void playUrl(String videoUrl){
        progressBar.setVisibility(View.VISIBLE);
        try {
            // surfaceCreated中创建MediaPlayer后由createSuccess播放
            if (mediaPlayer==null) {
                return;
            }
            // reset returns the player to the idle state so a new data source can be set; prepare
            // is the synchronous form and blocks the calling thread until the source is ready.
            mediaPlayer.reset(); // 重置多媒体
            mediaPlayer.setDataSource(videoUrl); // 为多媒体对象设置播放路径
            mediaPlayer.prepare();// 缓冲
            mediaPlayer.start();
            state=RUNNING;
        } catch (Exception e) {
            e.printStackTrace();
            state=STOP;
        }
    }


    public  int getState(){
        return state;
    }

    /**
     * Same reset, set, prepare, start sequence as playUrl, but with a fixed local path and no null
     * check on mediaPlayer.
     */
    public void playFile(){
        try{
            mediaPlayer.reset(); // 重置多媒体
            mediaPlayer.setDataSource("/sdcard/test.mp4"); // 为多媒体对象设置播放路径
            mediaPlayer.prepare();// 缓冲
            mediaPlayer.start();
            state=RUNNING;
        }catch(Exception e){
            e.printStackTrace();
            state=STOP;
        }
    }

    /**
     * Does nothing while stopped: before the surface exists, after a failed load, or after stop().
     */
    public void pause() {
        if (state==STOP) return;
        mediaPlayer.pause();
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        state=PAUSE;
    }


    /**
     * Can be called twice because of the null check; it also cancels the progress timer.
     */
    public void stop() {
        if (progressBar!=null){
            progressBar.setVisibility(View.GONE);
        }
        // After this, progress labels stop updating even if playback is started again.
        timer.cancel();
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field lets the timer task, playUrl and a second stop() see that no
            // player exists.
            mediaPlayer = null;
        }
        state=STOP;
    }

    /**
     * 通过onPrepared播放
     */
    @Override
    public void onPrepared(MediaPlayer arg0) {
        videoWidth = mediaPlayer.getVideoWidth();// 取得资源的宽度和高度
        videoHeight = mediaPlayer.getVideoHeight();
        // Starts only when the source reports both dimensions; a source with zero width or height
        // is not started here.
        if (videoHeight != 0 && videoWidth != 0) {
            arg0.start();// 开始播放

        }
        Log.e("mediaPlayer", "onPrepared");
    }

    /**
     * 通过定时器和Handler来更新进度条
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (mediaPlayer == null)
                return;
            // Runs on the Timer thread, so it only posts a message and leaves view changes to the
            // Handler; updates are skipped while the user holds the seek bar, so the thumb does
            // not jump under the finger.
            if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                handlerProgress.sendEmptyMessage(0);
            }
        }
    };

    /**
     * 通过定时器和Handler来更新进度条
     */
    Handler handlerProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int position = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();

                    if (duration > 0) {
                        // Maps milliseconds to the bar's scale in int arithmetic, e.g. max 100,
                        // position 30000, duration 120000 gives 100*30000/120000 = 25.
                        long pos = seekBar.getMax() * position / duration;
                        seekBar.setProgress((int) pos);

                        startTime.setText(StringUtils.formatTime(position/1000/60)+":"+ StringUtils.formatTime(position/1000%60));
                        // Shows time remaining, not total: duration 120000 and position 30000
                        // leave 90000 ms, i.e. 1 minute and 30 seconds.
                        allTime.setText(StringUtils.formatTime((duration-position)/1000/60)+":"+ StringUtils.formatTime((duration-position)/1000%60));
                    }
                    break;
                // Cases 1 and 2 come from onBufferingUpdate to show or hide the spinner.
                case 1:
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
                default:

            }
        }
    };

    /**
     * 缓冲
     */
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        int percent = bufferingProgress;
        // The buffered percentage is used directly, so it lines up with the bar only when the
        // bar's max is 100.
        seekBar.setSecondaryProgress(percent);
        // Used only in the log line below.
        int currentProgress = seekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
        Log.e(currentProgress + "% play", percent + "% buffer");
        // If playback has passed the buffered part, show the spinner, otherwise hide it; a message
        // is sent only when the visibility would change, so repeated updates do not repost.
        if (seekBar.getProgress()>percent){
            if (progressBar!=null&&progressBar.getVisibility()==View.GONE){
                handlerProgress.sendEmptyMessage(1);
            }
        }else{

            if (progressBar!=null&&progressBar.getVisibility()==View.VISIBLE){
                handlerProgress.sendEmptyMessage(2);
            }
        }
    }

    /**
     * 当SurfaceHolder被销毁的时候调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Log.e("mediaPlayer", "surface destroyed");
    }

    /**
     * 当SurfaceHolder被修改的时候调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Log.e("mediaPlayer", "surface changed");
    }

    /**
     * 当SurfaceHolder被建立的时候调用
     */
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        try {
            // A new player is built on every surface creation, the old one released, and wired to
            // this surface before the callback below fires.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // Routes buffering, prepared and completion events of this player to the methods of
            // this class.
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            if (me!=null)  me.createSuccess();
        } catch (Exception e) {
            Log.e("mediaPlayer", "error", e);
        }
        Log.e("mediaPlayer", "surface created");
    }


    /**
     * 播放完成时
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Resets the bar and labels, with the remaining-time label showing the full duration, then
        // seeks to 0 and starts again, so playback loops and state stays RUNNING.
        seekBar.setProgress(0);
        startTime.setText("00:00");
        allTime.setText(StringUtils.formatTime(mediaPlayer.getDuration()/1000/60)+":"+ StringUtils.formatTime(mediaPlayer.getDuration()/1000%60));
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

    /**
     * Implemented by the caller to begin playback once a player exists for the surface.
     */
    public interface MediaCreateSuccess{
        void createSuccess();
    }

}
