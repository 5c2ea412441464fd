/*
 * Shows a summary after a live broadcast ends. getLiveResultIntent packs a LiveResultModle into
 * the launching intent. initViewAfterOnCreate fills the avatar and nickname from the application's
 * current user, and the duration, viewer and praise counts from that model. Close finishes the
 * screen, and continue opens ReleasLiveActivity.
 */
package com.dorvatia.hezong.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.base.StarApplication;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.widget.MarqueeTextView;

/**
 * 直播结束界面
 *
 */
public class LiveEndActivity extends BaseActivity{

    @Bind(R.id.liveend_tips_tv)
    MarqueeTextView liveendTipsTv;
    @Bind(R.id.liveend_header_iv)
    CircularImage liveendHeaderIv;
    @Bind(R.id.liveend_nickname)
    TextView liveendNickname;
    @Bind(R.id.liveend_livename)
    TextView liveendLivename;
    @Bind(R.id.liveend_livetime)
    TextView liveendLivetime;
    @Bind(R.id.liveend_livewatch)
    TextView liveendLivewatch;
    @Bind(R.id.liveend_livepraise)
    TextView liveendLivepraise;
    @Bind(R.id.liveend_livepkcount)
    TextView liveendLivepkcount;
    @Bind(R.id.liveend_livedmcount)
    TextView liveendLivedmcount;
    /**
     * Taken from the application, so changes made to it here, such as the creator flag, are seen
     * by other screens that share it.
     */
    private UserInfo mSelfUserInfo; //自己用户信息

    private StarApplication mQavsdkApplication;//app自身Application

    /**
     * Copied from the LiveResultModle extra; only the time, viewer and praise values are shown on
     * screen.
     */
    private String praiseNum;
    private String aID;
    private String cmdID;
    private String timeLength;
    private String peopelNumAll;
    private String imgUrl;

    public static final String RESULTMODEL = "resultmodel";

    /**
     * The only shown way to build this screen's intent. The model travels as a Serializable under
     * RESULTMODEL, the key that initViewAfterOnCreate reads back.
     */
    public static Intent getLiveResultIntent(Context context, LiveResultModle liveResultModel) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        Bundle args = new Bundle();
        args.putSerializable(RESULTMODEL, liveResultModel);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_liveend;
    }

    @Override
    public void initViewAfterOnCreate() {
        liveendTipsTv.setFocusable(true);
        mQavsdkApplication = (StarApplication) getApplication();
        // Assumes the application already holds a UserInfo, which LauncherActivity sets on start;
        // a null here would throw on the next line.
        mSelfUserInfo = mQavsdkApplication.getMyselfUserInfo();
        imgUrl = mSelfUserInfo.getHeadImagePath();
        liveendNickname.setText(mSelfUserInfo.getUserNickName());
        imageLoader.displayImage(imgUrl, liveendHeaderIv, Global.getPortraitOption());
        //  读数据
        Intent intent = getIntent();
        // An intent without extras makes getExtras return null, and this line throws. An intent
        // without the RESULTMODEL entry yields a null model, and the getters below throw.
        LiveResultModle liveResultModle = (LiveResultModle) intent.getExtras().getSerializable(RESULTMODEL);
        praiseNum      = liveResultModle.getPraiseNum();
        aID            = liveResultModle.getAID();
        cmdID          = liveResultModle.getCmdID();
        peopelNumAll   = liveResultModle.getPeopelNumAll();
        timeLength     = liveResultModle.getTimeLength();
        liveendLivetime.setText(timeLength);
        liveendLivewatch.setText(peopelNumAll);
        liveendLivepraise.setText(praiseNum);
        // Clears the creator flag on the shared user info, so later screens no longer treat this
        // user as the one hosting the broadcast.
        mSelfUserInfo.setIsCreater(false);
    }

    @Override
    public void initDataAfterOnCreate() {

    }
    @OnClick(R.id.close_iv)
    void closeIv() {
        finish();
    }
    @OnClick(R.id.liveend_continue_tv)
    void continueTv() {
        // Opens ReleasLiveActivity to start another broadcast, passing true to readyGo as
        // LauncherActivity does.
        readyGo(ReleasLiveActivity.class,true);
    }
}
