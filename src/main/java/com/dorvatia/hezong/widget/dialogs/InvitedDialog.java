/*
 * Shows an invitation dialog with a host and the local user side by side. The arguments must carry
 * HOSTMEMBER and SELFUSERINFO member infos and a DIALOG_TYPE. Type 1 shows a highlighted title
 * with no countdown or cancel button. Any other type runs a 30-second countdown. The cancel button
 * and the end of the countdown both pass an InvitedCancelEvent holding the host's id and name to
 * the default EventBus, then dismiss. onCancel and onDismiss stop the timer.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.event.InvitedCancelEvent;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.view.CircularImage;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InvitedDialog
		extends DialogFragment {
	@Bind(R.id.invited_hostavater_iv) CircularImage invitedHostavaterIv;
	@Bind(R.id.invited_guestavater_iv) CircularImage invitedGuestavaterIv;
	@Bind(R.id.invited_hostname_tv) TextView invitedHostnameTv;
	@Bind(R.id.invited_hostmoods_tv) TextView invitedHostmoodsTv;
	@Bind(R.id.invited_guestname_tv) TextView invitedGuestnameTv;
	@Bind(R.id.invited_guestmoods_tv) TextView invitedGuestmoodsTv;
	@Bind(R.id.invited_countdown_tv) TextView invitedCountdownTv;
	@Bind(R.id.invited_cancle_btn) Button invitedCancleBtn;
	@Bind(R.id.invited_title) TextView invitedTitleTv;
	private ImageLoader imageLoader;
	private CountDownTimer countdownTimer;
	private int dialogType;
	/**
	 * Host id and name, copied from HOSTMEMBER. Every InvitedCancelEvent carries them.
	 */
	String userId;
	String userName;

	public static InvitedDialog newInstance(Bundle args) {
		InvitedDialog dialog = new InvitedDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Outside taps cannot cancel the dialog. Together with the back-key listener, it closes
		// only through the cancel button, the countdown, or a dismiss from code.
		this.getDialog().setCanceledOnTouchOutside(false);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before content is added, so
		// this comes before inflating.
		this.getDialog().requestWindowFeature(1);
		View view = inflater.inflate(R.layout.dialog_invited, container, false);
		ButterKnife.bind(this, view);
		// Swallow the back key so the dialog cannot be closed with it
		this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public final boolean onKey(
					DialogInterface dialog, int keyCode, KeyEvent event) {
				// Returning true consumes both the down and up events of KEYCODE_BACK. Every other
				// key returns false and is handled normally.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = this.getArguments();
		// getArguments must be non-null here, so the dialog has to be created through newInstance
		// with a Bundle.
		FXMemberInfo hostInfo = (FXMemberInfo) args.getSerializable("HOSTMEMBER");
		FXMemberInfo selfInfo = (FXMemberInfo) args.getSerializable("SELFUSERINFO");
		this.dialogType = args.getInt("DIALOG_TYPE");
		// If either member info is missing, no view is filled and no countdown starts.
		if (hostInfo != null && selfInfo != null) {
			this.userName = hostInfo.getUser_name();
			this.userId = hostInfo.getUser_id();
			this.imageLoader.displayImage(hostInfo.getUser_avatar(), this.invitedHostavaterIv);
			this.invitedHostnameTv.setText(hostInfo.getUser_nickname());
			this.imageLoader.displayImage(selfInfo.getUser_avatar(), this.invitedGuestavaterIv);
			this.invitedGuestnameTv.setText(selfInfo.getUser_nickname());
			if (this.dialogType == 1) {
				SpannableStringBuilder nickname = new SpannableStringBuilder(selfInfo.getUser_nickname());
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff3b60"));
				// The color span covers the whole nickname, from 0 to its length. Flag 17 is
				// Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
				nickname.setSpan(colorSpan, 0, nickname.length(), 17);
				String prefix = "主播选择";
				CharSequence title = TextUtils.concat(prefix, nickname, "进行挑战");
				this.invitedTitleTv.setText(title);
				this.invitedCountdownTv.setVisibility(View.GONE);
				this.invitedCancleBtn.setVisibility(View.GONE);
			}
			else {
				// An existing timer is restarted rather than replaced. cancelCountdown nulls the
				// field, so after a cancel or dismiss a fresh timer is built.
				if (this.countdownTimer == null) {
					this.countdownTimer = new InvitedCountdownTimer();
					this.countdownTimer.start();
				}
				else {
					this.countdownTimer.start();
				}
				this.invitedCountdownTv.setVisibility(View.VISIBLE);
				this.invitedCancleBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		this.cancelCountdown();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		this.cancelCountdown();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
	}

	@OnClick(R.id.invited_cancle_btn)
	void cancleInvited() {
		// Posts the cancel event before dismissing. onDismiss then stops the countdown, so
		// onFinish cannot post a second event afterwards.
		org.greenrobot.eventbus.EventBus.getDefault().c(new InvitedCancelEvent(this.userId, this.userName));
		this.dismiss();
	}

	/**
	 * Safe to call twice, since a cancel may be followed by a dismiss. The null check and reset
	 * make the second call do nothing.
	 */
	private void cancelCountdown() {
		if (this.countdownTimer != null) {
			this.countdownTimer.cancel();
			this.countdownTimer = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	final class InvitedCountdownTimer extends CountDownTimer {
		public InvitedCountdownTimer() {
			// Runs 30,000 ms in total and ticks every 1,000 ms.
			super(30000, 1000);
		}

		@Override
		public final void onFinish() {
			org.greenrobot.eventbus.EventBus.getDefault().c(new InvitedCancelEvent(InvitedDialog.this.userId, InvitedDialog.this.userName));
			// dismissAllowingStateLoss is used because the timer may finish after the host's state
			// was saved, where dismiss would throw.
			InvitedDialog.this.dismissAllowingStateLoss();
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			if (InvitedDialog.this.invitedCountdownTv != null) {
				TextView countdownTv = InvitedDialog.this.invitedCountdownTv;
				// Integer division truncates, so 29,500 ms remaining shows "29s".
				long seconds = millisUntilFinished / 1000;
				String text = seconds + "s后主播无响应自动退出";
				countdownTv.setText(text);
			}
		}
	}
}
