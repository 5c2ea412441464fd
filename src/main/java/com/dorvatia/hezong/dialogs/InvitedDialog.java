/*
 * Shows an invitation dialog that pairs a host with the current user, using avatars and nicknames
 * read from the fragment arguments. onCreateView binds the views first, then onActivityCreated
 * reads the arguments and initData fills the views. A DIALOG_TYPE of 1 shows a highlighted
 * challenge title with no timer; any other value starts a 30-second countdown with a cancel
 * button. Pressing cancel or letting the countdown finish posts a LiveEventType with code 1 on the
 * default EventBus and closes the dialog. A cancel or dismiss stops the timer.
 */
package com.dorvatia.hezong.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.event.LiveEventType;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.greenrobot.eventbus.EventBus;

public class InvitedDialog extends DialogFragment {

    @Bind(R.id.invited_hostavater_iv)
    CircularImage invitedHostavaterIv;
    @Bind(R.id.invited_guestavater_iv)
    CircularImage invitedGuestavaterIv;
    @Bind(R.id.invited_hostname_tv)
    TextView invitedHostnameTv;
    @Bind(R.id.invited_hostmoods_tv)
    TextView invitedHostmoodsTv;
    @Bind(R.id.invited_guestname_tv)
    TextView invitedGuestnameTv;
    @Bind(R.id.invited_guestmoods_tv)
    TextView invitedGuestmoodsTv;
    @Bind(R.id.invited_countdown_tv)
    TextView invitedCountdownTv;
    @Bind(R.id.invited_title)
    TextView invitedTitleTv;
    @Bind(R.id.invited_cancle_btn)
    Button invitedCancleBtn;

    private ImageLoader imageLoader;
    private CountDownTimer timer;
    public static final String SELFUSERINFO = "SELFUSERINFO";
    public static final String HOSTMEMBER = "HOSTMEMBER";
    public static final String DIALOG_TYPE = "DIALOG_TYPE";
    String selfUserId;
    String hostStream;
    private int type;

    /**
     * Posts event code 1 with the stored ids, then dismisses, and onDismiss stops the timer. If
     * onActivityCreated skipped initData because an argument was missing, both ids are still null
     * in the event.
     */
    @OnClick(R.id.invited_cancle_btn)
    void cancleInvited() {
        EventBus.getDefault()
                .post(new LiveEventType(1, selfUserId, hostStream));
        dismiss();
    }

    /**
     * Inner class, so its callbacks can reach the dialog's fields. It updates the label on every
     * tick and posts the same event as the cancel button when it finishes.
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            EventBus.getDefault()
                    .post(new LiveEventType(1, selfUserId, hostStream));
            // The timer can fire after the activity has saved its state, where a plain dismiss
            // would throw, so this call allows state loss.
            InvitedDialog.this.dismissAllowingStateLoss();

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The field is null once onDestroyView has unbound the views, and a tick can still
            // arrive after that.
            if (invitedCountdownTv != null) {
                // Integer division floors the remaining time: with 29,400 ms left the label starts
                // with 29.
                invitedCountdownTv.setText(millisUntilFinished / 1000 + "s后主播无响应自动退出");
            }
            Log.i("TAG", millisUntilFinished + "");
        }
    }

    /**
     * Stores the bundle as arguments so it survives fragment re-creation. The bundle should carry
     * HOSTMEMBER and SELFUSERINFO as Serializable FXMemberInfo, plus an int DIALOG_TYPE.
     */
    public static InvitedDialog newInstance(Bundle bundle) {
        InvitedDialog f = new InvitedDialog();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // 创建配置图片加载及显示选项
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Configures the process-wide ImageLoader singleton each time a dialog is created. It is
        // the same object already held in imageLoader.
        ImageLoader.getInstance().init(config);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog gets its content, so the title bar
        // is removed here before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_invited, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        FXMemberInfo hostMember = (FXMemberInfo) bundle.getSerializable(HOSTMEMBER);
        FXMemberInfo dialogSelfInfo = (FXMemberInfo) bundle.getSerializable(SELFUSERINFO);
        // A missing DIALOG_TYPE reads as 0, which takes the countdown branch in initData.
        type = bundle.getInt(DIALOG_TYPE);
        // If either member is missing, no view is filled and no timer starts.
        if (hostMember != null && dialogSelfInfo != null) {
            hostStream = hostMember.getUser_name();
            selfUserId = hostMember.getUser_id();
            initData(hostMember, dialogSelfInfo);
        }
    }

    private void initData(FXMemberInfo hostMember, FXMemberInfo selfInfo) {
        imageLoader.displayImage(hostMember.getUser_avatar(), invitedHostavaterIv);
        invitedHostnameTv.setText(hostMember.getUser_nickname());
        imageLoader.displayImage(selfInfo.getUser_avatar(), invitedGuestavaterIv);
        invitedGuestnameTv.setText(selfInfo.getUser_nickname());
        if (type == 1) {
            // The user's nickname is coloured over its full length and placed between the two
            // fixed title phrases.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(selfInfo
                    .getUser_nickname());
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff3b60"));
            stringBuilder.setSpan(span, 0, stringBuilder.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            invitedTitleTv.setText(TextUtils.concat("主播选择", stringBuilder, "进行挑战"));
            invitedCountdownTv.setVisibility(View.GONE);
            invitedCancleBtn.setVisibility(View.GONE);
        } else {
            // For example, type 0 or 2 lands here: the countdown runs and the cancel button
            // becomes visible.
            starTimer();
            invitedCountdownTv.setVisibility(View.VISIBLE);
            invitedCancleBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling a dialog also dismisses it, so stopTimer can run twice. Its null check makes
        // the second call do nothing.
        stopTimer();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopTimer();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * A timer that is still present is restarted from its full length rather than replaced.
     * stopTimer nulls the field, so the first start after a dismiss builds a new MyCount.
     */
    private void starTimer() {
        if (timer == null) {
            // 30,000 ms in total with a tick every 1,000 ms, so the label counts down from about
            // 30 one second at a time.
            timer = new MyCount(30 * 1000, 1000);
            timer.start();
        } else {
            timer.start();
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder; MyCount.onTick checks for the
        // null this leaves.
        ButterKnife.unbind(this);
    }
}
