/*
 * Screen that plays the video named by the "url" intent extra, with a seek bar, current and
 * remaining time labels, a loading spinner and one play/pause button. initDataAfterOnCreate builds
 * the Player from the views found in initViewAfterOnCreate and registers a callback that calls
 * playUrl once the surface exists. The button reads the Player's state to start, pause or resume,
 * while the seek bar listener keeps a target position in progres that is applied on release or
 * resume. onPause pauses the player and onDestroy releases it.
 */
package com.dorvatia.hezong.home.vedioplay;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.utils.StringUtils;

public class VedioPlayOnlineActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_currenttime,tv_alltime;
    private SurfaceView surfaceView;
    private ImageView iv_playstate;
    private Player player;
    private SeekBar seekBar;
    private ProgressBar progressBar;
    private String url;
    /**
     * Seek target in milliseconds, recomputed on every bar change, including those made by the
     * Player's timer updates; e.g. duration 120000, progress 25, max 100 gives 30000.
     */
    private int progres;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vedio_play_online;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Has no effect while the player is stopped.
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels its progress timer.
        player.stop();
    }

    @Override
    public void initViewAfterOnCreate() {
        surfaceView = (SurfaceView) findById(R.id.surfaceview);
        iv_playstate = (ImageView) findById(R.id.iv_playstate);
        tv_alltime = (TextView) findById(R.id.tv_alltime);
        tv_currenttime = (TextView) findById(R.id.tv_currenttime);
        seekBar = (SeekBar) findById(R.id.seekbar);
        progressBar = (ProgressBar) findById(R.id.sb_catch);
        seekBar.setOnSeekBarChangeListener(new MySeekBarChangeEvent());
    }

    @Override
    public void initDataAfterOnCreate() {
        player =new Player(surfaceView,seekBar,tv_currenttime,tv_alltime);
        player.setProgressBar(progressBar);
        iv_playstate.setOnClickListener(this);
        url = getIntent().getStringExtra("url");
        // Shows the pause icon because playback starts by itself once the surface is created.
        iv_playstate.setBackgroundResource(R.drawable.btn_pause);
        player.setMe(new Player.MediaCreateSuccess() {
            @Override
            public void createSuccess() {
                player.playUrl(url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_playstate:
                if (player.getState()==Player.STOP){
                    iv_playstate.setBackgroundResource(R.drawable.btn_pause);
                    if (progressBar.getVisibility()==View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                    }
                    // Loads the url again and plays it from the beginning.
                    player.playUrl(url);
                }else  if (player.getState()==Player.RUNNING){
                    iv_playstate.setBackgroundResource(R.drawable.btn_play);
                    player.pause();
                    if (progressBar.getVisibility()==View.VISIBLE){
                        progressBar.setVisibility(View.GONE);
                    }
                }else  if (player.getState()==Player.PAUSE){
                    iv_playstate.setBackgroundResource(R.drawable.btn_pause);
                    // Resuming reloads the url from the start, then jumps to the last bar position
                    // kept in progres.
                    player.playUrl(url);
                    player.mediaPlayer.seekTo(progres);
                }
                break;
        }

    }
    // 触发条件：SeekBar改变时引发
    // 监听器三个onXX去实现
    class MySeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        // 触发操作：拖动/视频时
        // 作用：更新当前的播放位置对应的文本
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // 获取当前最新值
            progres = player.mediaPlayer.getDuration() * progress / seekBar.getMax();
        }

        // 触发操作：按住拖动条时
        // 作用：按住拖动条，所做的操作
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // 触发操作：放开拖动条时
        // 作用：放开拖动条，所做的操作
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 特别注意：需判断当前是否有视频播放文件
            if (player.mediaPlayer != null && player.getState()!=Player.STOP) {
                player.mediaPlayer.seekTo(progres);
                // 跳到当前播放位置
                // 一系列的更新设置
                tv_currenttime.setText( StringUtils.formatTime(progres/1000/60)+":"+StringUtils.formatTime(progres/1000%60));
                // 将毫秒转为对应的"分:秒"形式  // 设置对应的显示文本
                int lastTime = player.mediaPlayer.getDuration();
                // Labels use the same minutes and seconds split as the Player; progres 30000 of
                // 120000 shows 0:30 played and 1:30 left.
                tv_alltime.setText(StringUtils.formatTime(( lastTime-progres)/1000/60)+":"+StringUtils.formatTime((lastTime-progres)/1000%60));

            } else { // 如果当前无视频播放文件，重置时间显示
                tv_currenttime.setText("00:00");
                tv_alltime.setText("00:00");
            }
        }
    }
}
