/*
 * Shows the summary screen when a live broadcast ends: the host's avatar and name, the like count,
 * the total viewers and the duration. It offers two ways out, to the home page or to start a new
 * broadcast. The figures come from a LiveResultModle passed under the "modle" argument key, while
 * the avatar and name come from the static CurLiveInfo state. The view fields are bound in
 * onCreateView and filled in onActivityCreated, which runs afterwards. The dialog is stretched to
 * full screen width in onStart.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.live.immodel.CurLiveInfo;
import com.dorvatia.hezong.live.immodel.LiveResultModle;
import com.dorvatia.hezong.ui.activity.ReleasLiveActivity;
import com.dorvatia.hezong.home.activity.HomePageActivity;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 直播结束界面
 */
public class LiveFinishDialog extends DialogFragment {

    @Bind(R.id.ciriv_user_photo)
    CircularImage cirivUserPhoto;
    @Bind(R.id.tv_username_livefinish)
    TextView tvUsernameLivefinish;
    @Bind(R.id.tv_finish_watchnumber)
    TextView tvFinishWatchnumber;
    @Bind(R.id.tv_finish_spot)
    TextView tvFinishSpot;
    @Bind(R.id.tv_finish_time)
    TextView tvFinishTime;

    private LiveResultModle liveResult;

    private ImageLoader imageLoader;

    /**
     * Each exit starts the target activity and then finishes the host activity, so Back from the
     * new screen does not return to the ended broadcast.
     */
    @OnClick(R.id.bt_finish_backhomepage)
    void backHomePage() {
        Intent intent = new Intent(getActivity(), HomePageActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.tv_finish_beginlive)
    void backBeginLive() {
        Intent intent = new Intent(getActivity(), ReleasLiveActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * The caller's bundle should hold a serializable LiveResultModle under "modle";
     * onActivityCreated reads it from there.
     */
    public static LiveFinishDialog newInstance(Bundle bundle) {
        LiveFinishDialog finishDialog = new LiveFinishDialog();
        finishDialog.setArguments(bundle);
        return finishDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the Dialog is built, which is why it sits in onCreate
        // and not in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.dialog_liveend);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The width is set to the display width in pixels; the height is copied back from the
        // window's current attributes, so only the width changes.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_finish, container, false);
        ButterKnife.bind(this, rootView);
        // Back is intercepted so that it finishes the whole host activity instead of just
        // dismissing the dialog; returning true consumes the key, and any other key falls through
        // to default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        // If the bundle has no "modle" entry, liveResult is null, the block below is skipped and
        // every view keeps its layout default text.
        liveResult = (LiveResultModle) bundle.getSerializable("modle");
        if (liveResult != null) {
            LiveResultModle resultModle = liveResult;
            // The avatar and name are not part of the result model; they are read from
            // CurLiveInfo's current host values.
            imageLoader.displayImage(CurLiveInfo.getHostAvator(), cirivUserPhoto, Global.getPortraitOption());

            String starcount = resultModle.getPraiseNum();// 点赞
            String timelong = resultModle.getTimeLength();// 直播时长
            String peoplecount = resultModle.getPeopelNumAll();// 总人数

            tvFinishTime.setText(timelong);
            tvFinishSpot.setText(starcount);
            tvFinishWatchnumber.setText(peoplecount);

            tvUsernameLivefinish.setText(CurLiveInfo.getHostName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields so the fragment does not hold the destroyed view tree.
        ButterKnife.unbind(this);
    }
}
