/*
 * Bottom-sheet dialog for a live-room member, identified by an FXMemberInfo passed under "MEMBER".
 * It shows their avatar and nickname and lets the viewer report them or toggle following. On start
 * it requests the member's profile to set the follow label and bio, and it dismisses itself if
 * that request fails. Both requests go through postRequest, which wraps the already encoded
 * parameters in a "body" field. When the member is the current broadcast host, a follow change
 * also updates CurLiveInfo.follow_Status and asks the host activity, which is cast to
 * LiveRoomCallback, to refresh.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.AsyncRequest;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.common.AppClient;
import com.dorvatia.hezong.event.LiveEventType;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.live.FXMemberInfo;
import com.dorvatia.hezong.live.immodel.CurLiveInfo;
import com.dorvatia.hezong.model.UserInfo;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.view.LiveRoomCallback;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.dorvatia.hezong.view.CircularImage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ReportBottomDialog extends DialogFragment {

	@Bind(R.id.persondialog_report)
	TextView persondialogReport;
	@Bind(R.id.persondialog_userheader)
	CircularImage persondialogUserheader;
	@Bind(R.id.persondialog_username)
	TextView persondialogUsername;
	@Bind(R.id.persondialog_usermoods)
	TextView persondialogUsermoods;
	@Bind(R.id.persondialog_userdes)
	TextView persondialogUserdes;
	@Bind(R.id.persondialog_attened)
	TextView persondialogAttened;

	/**
	 * Read from the arguments in onCreate; the click handlers and the profile request all use its
	 * user id.
	 */
	private FXMemberInfo member;

	private ImageLoader imageLoader;

	/**
	 * The event carries the code 2 and the member's user id.
	 */
	@OnClick(R.id.persondialog_report)
	void report() {
		// The dialog stays open. Whatever handles the report is up to the subscribers of
		// LiveEventType.
		EventBus.getDefault().post(
						new LiveEventType(2, member.getUser_id()));
	}

	/**
	 * Sends the current user's id and the member's id to the follow endpoint; the reply message
	 * decides the new label.
	 */
	@OnClick(R.id.persondialog_attened)
	void attened() {
		AppClient apiParams = new AppClient();
		postRequest("/interaction/follow/", apiParams.setFollowUser(
				UserInfo.getInstance().getUser_id(), member.getUser_id()),
				new RequestCallBack() {
					@Override
					public void callBack(JsonObject result, JsonArray gson, int statusCode,
							String errorMsg, boolean flag) {

						BaseModel model = JsonUtil.deserialize(result,
								BaseModel.class);
						// persondialogAttened becomes null after onDestroyView unbinds, so a reply
						// that arrives after the dialog closes is ignored here.
						if (model == null || persondialogAttened == null) {
							return;
						}
						Toast.makeText(getActivity(), model.msg,
								Toast.LENGTH_SHORT).show();
						// Only an exact match with this literal counts as success; any other
						// message, including an error, sets the label to "未关注".
						if (model.msg.equals("关注成功")) {
							persondialogAttened.setText("已关注");
							if (member.getUser_id().equals(
									CurLiveInfo.getHostID())) {
								// The status is a string flag, "1" for followed and "0" otherwise;
								// the host activity must implement LiveRoomCallback or this cast
								// throws.
								CurLiveInfo.follow_Status = "1";
								((LiveRoomCallback) getActivity())
										.refreshMembers(null, "1");
							}
						} else {
							persondialogAttened.setText("未关注");
							if (member.getUser_id().equals(
									CurLiveInfo.getHostID())) {
								CurLiveInfo.follow_Status = "0";
								((LiveRoomCallback) getActivity())
										.refreshMembers(null, "0");
							}
						}
					}
				});
	}

	/**
	 * The caller's bundle should hold a serializable FXMemberInfo under "MEMBER"; onCreate reads
	 * it.
	 */
	public static ReportBottomDialog newInstance(Bundle bundle) {
		ReportBottomDialog dialog = new ReportBottomDialog();
		dialog.setArguments(bundle);

		return dialog;
	}

	// Sends the encoded params as the "body" field to the given resource
	private void postRequest(String resource, String encryptedParams,
			RequestCallBack responseCallback) {
		// Every request uses this same one-entry map, with the encoded parameters under the "body"
		// key.
		HashMap<String, String> bodyMap = new HashMap<>();
		bodyMap.put("body", encryptedParams);
		new AsyncRequest(getActivity(), resource, bodyMap, "", responseCallback).doWork();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		member = (FXMemberInfo) bundle.getSerializable("MEMBER");

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onStart() {
		super.onStart();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Full display width; the height wraps the content, so the sheet sits at the bottom and is
		// only as tall as its layout.
		getDialog().getWindow().setLayout(displayMetrics.widthPixels,
				LayoutParams.WRAP_CONTENT);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A window feature has to be requested before content is set, and the DialogFragment sets
		// the dialog's content only after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

		View rootView = inflater.inflate(R.layout.dialogfragment_report,
				container, false);

		getDialog().getWindow().setGravity(Gravity.BOTTOM);
		// 0x00 is a fully transparent colour, so only the layout's own background shows around the
		// sheet.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00));
		getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 请求网络数据
		AppClient apiParams = new AppClient();
		// Fetches the member's profile as seen by the current user, which is where the follow
		// state and bio come from.
		postRequest("/User/Get_user_info/",
				apiParams.getUserInfoParams(member.getUser_id(),
						UserInfo.getInstance().getUser_id()),
				new RequestCallBack() {
					@Override
					public void callBack(JsonObject result, JsonArray gson, int statusCode,
							String errorMsg, boolean flag) {
						if (persondialogAttened == null) {
							return;
						}
						// A failed request closes the dialog; a successful reply with a null
						// result leaves the labels at their layout defaults.
						if (flag) {// 成功返回
							if (result != null) {
								UserBean obj = JsonUtil.deserialize(result,
										UserBean.class);
								String isfollow = obj.getData().getIs_follow();
								String userdes = obj.getData().getSign();
								// Any value other than "1" is treated as not followed.
								if (isfollow.equals("1")) {
									persondialogAttened.setText("已关注");
								} else {
									persondialogAttened.setText("关注TA");
								}

								if (!TextUtils.isEmpty(userdes)) {
									persondialogUserdes
											.setText("个人简介:" + userdes);
								} else {
									// GONE, not INVISIBLE, so an empty bio takes no space in the
									// sheet.
									persondialogUserdes.setVisibility(View.GONE);
								}
							}
						} else {
							dismiss();
						}
					}
				});

		if (member != null) {
			imageLoader.displayImage(member.getUser_avatar(),
					persondialogUserheader);

			persondialogUsername.setText(member.getUser_nickname());

			// 如果是自己

			if (member.getUser_id().equals(
					UserInfo.getInstance().getUser_id())) {
				persondialogReport.setVisibility(View.INVISIBLE);
				persondialogAttened.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views; the pending callbacks above depend on this to detect a closed
		// dialog.
		ButterKnife.unbind(this);
	}
}
