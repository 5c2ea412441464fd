/*
 * A screen for editing the signed-in user's profile: nickname, sex, birthday, signature, avatar
 * and background image. On creation it loads the current profile from the server into the views
 * and sets up a date picker and a two-item sex picker. Nickname and signature are edited on other
 * screens and come back as EventBus messages. Avatar and background photos go through gallery or
 * camera plus crop into one shared file, are uploaded with a fetched token, and leave their
 * resulting URLs in fields. saveInfo sends only the values changed in this session to the server,
 * with empty strings for the rest, and closes the screen once the server reports success.
 */
package com.dorvatia.hezong.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.base.BaseActivity;
import com.dorvatia.hezong.interfaces.CallBackInterface;
import com.dorvatia.hezong.interfaces.RequestCallBack;
import com.dorvatia.hezong.common.Global;
import com.dorvatia.hezong.event.EventMessage;
import com.dorvatia.hezong.base.BaseModel;
import com.dorvatia.hezong.utils.JsonUtil;
import com.dorvatia.hezong.utils.SharePreManager;
import com.dorvatia.hezong.utils.StringUtils;
import com.dorvatia.hezong.view.home.bean.UserBean;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.widget.pickerview.TimePickerView;
import com.dorvatia.hezong.widget.pickerview.option.OptionPicker;
import com.dorvatia.hezong.widget.pickerview.option.PickerItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself, including the buttons inside the photo dialogs, because onClick is
 * registered on all of them.
 */
public class PersonEditActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.progress_person_edit)
	ProgressBar progress_person_edit;
	@Bind(R.id.tv_birthday_set)
	TextView tv_birthday_set;
	@Bind(R.id.rl_birthday_set)
	RelativeLayout rl_birthday_set;
	@Bind(R.id.tv_topbar_title)
	TextView tv_topbar_title;
	@Bind(R.id.tv_top_title)
	TextView tv_top_title;
	@Bind(R.id.btn_back_new)
	Button btn_back_new;
	@Bind(R.id.rl_nickname_set)
	RelativeLayout rl_nickname_set;
	@Bind(R.id.rl_signature_set)
	RelativeLayout rl_signature_set;
	@Bind(R.id.tv_nick_name_other)
	TextView tv_nick_name;
	@Bind(R.id.tv_nickname_set)
	TextView tv_nickname_set;
	@Bind(R.id.tv_signature)
	TextView tv_signature;
	@Bind(R.id.rl_sex_set)
	RelativeLayout rl_sex_set;
	@Bind(R.id.tv_sex_set)
	TextView tv_sex_set;
	@Bind(R.id.user_avatar)
	CircularImage user_avatar;
	@Bind(R.id.img)
	ImageView img;
	@Bind(R.id.tv_user_number)
	TextView tv_user_number;
	@Bind(R.id.iv_sex)
	ImageView iv_sex;

	/**
	 * Built anew on every tap of the background image. It is dismissed from onClick, so a dialog
	 * button can only be handled after the dialog has been created.
	 */
	Dialog bgPhotoDialog;
	Dialog avatarPhotoDialog;
	OptionPicker sexPicker;
	/**
	 * One file, hz.jpg in external storage, is the crop and capture target for both avatar and
	 * background. Each new photo overwrites it, and uploads read it back by path.
	 */
	private Uri photoUri;
	/**
	 * Stays empty unless an EventMessage of type 2 arrives. A non-empty value means the nickname
	 * was edited.
	 */
	private String nickNameText = ""; // 上个界面穿过来的昵称
	private int imageWidth;
	private int imageHeight;
	private String imagePath;
	String nickName;
	/**
	 * Set only after a successful upload. saveInfo sends it, and an empty value tells the server
	 * to keep the old avatar.
	 */
	private String avatarUrl;
	private String backgroundUrl;
	private String userId;
	// 生日
	private String birthday;
	private TimePickerView birthdayPicker;
	private String birthYear;
	private String birthMonth;
	private String birthDay;
	private int age;
	// 个性签名
	private String signature;
	// 男女
	private ArrayList<PickerItem> sexOptions = new ArrayList<>();  // 所有选项
	private String sexName;
	/**
	 * "1" for 男 and "2" for 女, matching the codes the server returns in getSex. It is null until
	 * the picker is used.
	 */
	private String sexCode;
	/**
	 * The *Param fields are the values saveInfo sends. Each is either the edited value or "" when
	 * that value was not changed.
	 */
	private String avatarParam;
	private String backgroundParam;
	private String nickNameParam;
	private String sexParam;
	private String signatureParam;
    private String birthdayParam;
	private String constellation;
	/**
	 * Copies of the profile values as loaded from the server at startup.
	 */
	String serverBackground;
	String serverAvatar;
	String serverNickName;
	String serverSex;
	String serverSign;
	String serverBirthday;

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_person_edit;
	}

	/**
	 * Wires the click listeners, starts the profile request and builds both pickers. The pickers
	 * are created after the request is sent, but their listeners only fire on user taps.
	 */
	@Override
	public final void initViewAfterOnCreate() {
		tv_top_title.setText("保存");
		tv_topbar_title.setText("编辑资料");
		rl_nickname_set.setOnClickListener(this);
		rl_signature_set.setOnClickListener(this);
		btn_back_new.setOnClickListener(this);
		rl_birthday_set.setOnClickListener(this);
		tv_top_title.setOnClickListener(this);
		rl_sex_set.setOnClickListener(this);
		user_avatar.setOnClickListener(this);
		img.setOnClickListener(this);

		// The stored user id is used both as the viewer and as the profile owner in the request
		// below.
		userId = SharePreManager.getString("user_id", "", false);
		requestData("/User/Get_user_info/", mAppClient.getUserInfoParams(userId, userId), "", new RequestCallBack() {
            @Override
            public final void callBack(JsonObject json, JsonArray gson, int errCode, String content,
                 boolean isSuccess) {
				// The progress bar is hidden on any response, success or failure.
				if (progress_person_edit.getVisibility() == View.VISIBLE) {
					progress_person_edit.setVisibility(View.GONE);
				}
                if (isSuccess) {
                    if (json != null) {
                        // Only the server-side snapshot and the views are filled here. The edit
                        // fields stay empty, so a later save sends "" for anything the user has
                        // not touched.
                        final UserBean userBean = JsonUtil.deserialize(json, UserBean.class);

                        nickName = userBean.getData().getUser_nick_name();
                        serverNickName = userBean.getData().getUser_nick_name();
                        serverBackground = userBean.getData().getBackground();
                        serverAvatar = userBean.getData().getAvatar();
                        serverSex = userBean.getData().getSex();
                        serverSign = userBean.getData().getSign();
                        serverBirthday = userBean.getData().getBirthday();

                        tv_nickname_set.setText(nickName);

                        String sex = userBean.getData().getSex();
                        // A sex value other than "1", "2" or empty leaves both the text and the
                        // icon as the layout defines them.
                        if ("1".equals(sex)) {
                            tv_sex_set.setText("男");
							iv_sex.setBackgroundResource(R.drawable.boy);
                        } else if ("2".equals(sex)) {
                            tv_sex_set.setText("女");
							iv_sex.setBackgroundResource(R.drawable.girl);
                        } else if (StringUtils.isEmpty(sex)) {
							iv_sex.setVisibility(View.INVISIBLE);
						}
                        tv_signature.setText(userBean.getData().getSign());
                        if (StringUtils.isEmpty(userBean.getData().getBirthday())) {
                            tv_birthday_set.setText("未知");
                        } else {
                            // The server sends the birthday in epoch seconds. For example,
                            // "946684800" becomes 946684800000 ms before it is formatted.
                            long date3 = Long.valueOf(userBean.getData().getBirthday())*1000;
                            tv_birthday_set.setText(StringUtils.formatDate(date3));
                        }
                        // An alpha of 204 out of 255 draws the background image at about 80%
                        // opacity.
                        img.setImageAlpha(204);
                        imageLoader.displayImage(userBean.getData().getBackground(), img, Global.getPortraitOption());
                        imageLoader.displayImage(userBean.getData().getAvatar(), user_avatar, Global.getPortraitOption());
                        tv_nick_name.setText(userBean.getData().getUser_nick_name());
                        tv_user_number.setText(userBean.getData().getUser_id());
                    }
                } else {
					toShow("获取用户信息失败");
                }
            }
        });


		// The upload manager must exist before uploadAvatar or uploadBackground runs. Both are
		// reached only from onActivityResult, after this setup.
		uploadManager = Util.newUploadManager(this);
		photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "hz.jpg"));

		/**
		 * 生日选择器
		 */
		birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// The picker opens on today's date.
		birthdayPicker.setTime(new Date());
		birthdayPicker.applyStyle();
		birthdayPicker.applyOptions();
		birthdayPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// formatDate always gives "yyyy-MM-dd", so the split yields exactly three parts.
				// For 1990-05-21 they are "1990", "05" and "21", which parseInt turns into 1990, 5
				// and 21.
				birthday = formatDate(date);
				String[] dateArray = birthday.split("-");
				birthYear = dateArray[0];
				birthMonth = dateArray[1];
				birthDay = dateArray[2];
				// 取出 月 日 算出星座
				constellation = StringUtils.getConstellation(Integer.parseInt(birthMonth), Integer.parseInt(birthDay));
				Calendar calender = Calendar.getInstance();
				calender.setTimeInMillis(System.currentTimeMillis());
				// Age counts whole years: one is taken off while this year's birthday has not come yet.
				age = StringUtils.getAge(calender, Integer.parseInt(birthYear), Integer.parseInt(birthMonth), Integer.parseInt(birthDay));
				// An event of type 1 carries the new age and constellation to other subscribers.
				// This class ignores type 1 in onEventMainThread.
				EventMessage messageEvent_age = new EventMessage(1);
				messageEvent_age.setAge(String.valueOf(age));
				messageEvent_age.setConstellation(constellation);
				EventBus.getDefault().post(messageEvent_age);

				StringBuilder sb = new StringBuilder();
				sb.append(birthYear).append(birthMonth).append(birthDay).append(constellation).append(age);
				tv_birthday_set.setText(birthday);
			}
		});

		/**
		 * 性别的选择器
		 */
		sexPicker = new OptionPicker(this);
		// The order of this list decides the index the picker reports. Index 0 is 男 and index 1 is
		// 女. The 0L and 1L ids are not used when picking.
		sexOptions.add(new PickerItem(0L, "男"));
		sexOptions.add(new PickerItem(1L, "女"));
		sexPicker.setItems(sexOptions);
		sexPicker.applyLabels();
		sexPicker.applyStyle();
		sexPicker.applyOptions();
		sexPicker.setOnOptionSelectListener(new OptionPicker.OnOptionSelectListener() {
			@Override
			public void onOptionSelect(int index) {
				// The mapping goes by item name, not by index. Renaming an item without updating
				// these checks would leave sexCode unchanged.
				sexName = sexOptions.get(index).getName();
				if (sexName.equals("男")) {
					sexCode = "1";
					iv_sex.setVisibility(View.VISIBLE);
					iv_sex.setBackgroundResource(R.drawable.boy);
				} else if (sexName.equals("女")) {
					sexCode = "2";
					iv_sex.setVisibility(View.VISIBLE);
					iv_sex.setBackgroundResource(R.drawable.girl);
				}
				tv_sex_set.setText(sexName);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens after super.onCreate, which appears to run the init hooks. Events
		// posted before this point are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public final void initDataAfterOnCreate() {

	}

	/**
	 * 格式化生日的方法
	 */
	public static String formatDate(Date date) {
		// A new formatter is made on each call, in the default locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * 接收其他界面传回的昵称和个性签名
	 */
	@Subscribe
	public void onEventMainThread(EventMessage event) {
		// Type 2 carries a nickname and type 3 a signature. Any other type is ignored. Setting
		// nickNameText or signature marks that value as changed for the back-button check and for
		// saveInfo.
		switch (event.getType()) {
			case 2:
				nickNameText = event.getContent();
				tv_nickname_set.setText(nickNameText);
				tv_nick_name.setText(nickNameText);
				break;
			case 3:
				signature = event.getContent();
				tv_signature.setText(signature);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			/**
			 *	背景
			 */
			case R.id.img:
				// Both dialog buttons and the cancel button are wired to this same onClick, which
				// routes them by id below.
				bgPhotoDialog = new Dialog(mContext);
				bgPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				bgPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
				bgPhotoDialog.setContentView(R.layout.photo_dialog_bg);
				bgPhotoDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
				Button btn_photo_xiangce_bg = (Button) bgPhotoDialog.findViewById(R.id.tv_touxiang_xiangce_bg);
				Button btn_camera_bg = (Button) bgPhotoDialog.findViewById(R.id.tv_touxiang_camera_bg);
				Button btn_dimess_bg = (Button) bgPhotoDialog.findViewById(R.id.tv_dialog_dismess_bg);
				btn_photo_xiangce_bg.setOnClickListener(this);
				btn_camera_bg.setOnClickListener(this);
				btn_dimess_bg.setOnClickListener(this);
				bgPhotoDialog.show();
				break;
			/**
			 * 头像
			 */
			case R.id.user_avatar:
				avatarPhotoDialog = new Dialog(mContext);
				avatarPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				avatarPhotoDialog.getWindow().setGravity(Gravity.BOTTOM);
				avatarPhotoDialog.setContentView(R.layout.photo_dialog);
				avatarPhotoDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
				Button btn_photo_xiangce = (Button) avatarPhotoDialog.findViewById(R.id.tv_touxiang_xiangce);
				Button btn_camera = (Button) avatarPhotoDialog.findViewById(R.id.tv_touxiang_camera);
				Button btn_dimess = (Button) avatarPhotoDialog.findViewById(R.id.tv_dialog_dismess);
				btn_photo_xiangce.setOnClickListener(this);
				btn_camera.setOnClickListener(this);
				btn_dimess.setOnClickListener(this);
				avatarPhotoDialog.show();
				break;

			case R.id.rl_nickname_set:  //  -  昵称
				Bundle nickNameB = new Bundle();
				// The current shown nickname is passed on. The edited value comes back through an
				// EventMessage of type 2, not through an activity result.
				nickNameB.putString("nick_name", tv_nickname_set.getText().toString());
				readyGoWithBundle(nickNameB, EditNickNameActivity.class, false);
				break;

			case R.id.rl_sex_set:  //  - 性别
				sexPicker.show();
				break;

			case R.id.rl_signature_set:  // - 个性签名
				Bundle sigBundle = new Bundle();
				sigBundle.putString("sig", tv_signature.getText().toString());
				readyGoWithBundle(sigBundle, PersonalizedSignatureActivity.class, false);
				break;

			case R.id.rl_birthday_set:  //  - 生日
				birthdayPicker.show();
				break;

			/**
			 * 上传头像部分
			 */
			case R.id.tv_touxiang_xiangce:
				// Request code 1 means a gallery pick for the avatar. The picker is asked to crop
				// to 600×600 and write into photoUri, so the result handler reads the file, not
				// the returned intent.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");  //个图片格式
				intent.putExtra("crop", "true"); // 发送裁剪信号
				intent.putExtra("aspectX", 1); // X方向上的比例
				intent.putExtra("aspectY", 1); // Y方向上的比例
				intent.putExtra("outputX", 600); // 裁剪区的宽
				intent.putExtra("outputY", 600); // 裁剪区的高
				intent.putExtra("scale", true); //是否保留比例
				intent.putExtra("return-data", false); //是否将数据保留在Bitmap中返回
				intent.putExtra("output", photoUri);//传入目标文件
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true); //关闭人脸识别
				startActivityForResult(intent, 1);
				// The dialog exists here because this button lives inside it and only shows after
				// the avatar tap.
				avatarPhotoDialog.dismiss();
				break;
			case R.id.tv_touxiang_camera:
				Intent getImageByCamera = new Intent();
				getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// Request code 2 means a camera shot for the avatar. A successful result starts a
				// crop with code 3.
				startActivityForResult(getImageByCamera, 2);
				avatarPhotoDialog.dismiss();
				break;

			/**
			 * 上传背景部分的点击事件
			 */
			case R.id.tv_touxiang_xiangce_bg:
				Intent intent_bg = new Intent("android.intent.action.GET_CONTENT", null);
				intent_bg.setAction("android.intent.action.PICK");
				intent_bg.setType("image/*");  //个图片格式
				intent_bg.putExtra("crop", "true"); // 发送裁剪信号
				intent_bg.putExtra("aspectX", 1); // X方向上的比例
				intent_bg.putExtra("aspectY", 1); // Y方向上的比例
				intent_bg.putExtra("outputX", 600); // 裁剪区的宽
				intent_bg.putExtra("outputY", 600); // 裁剪区的高
				intent_bg.putExtra("scale", true); //是否保留比例
				intent_bg.putExtra("return-data", false); //是否将数据保留在Bitmap中返回
				intent_bg.putExtra("output", photoUri);//传入目标文件
				intent_bg.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent_bg.putExtra("noFaceDetection", true); //关闭人脸识别
				// Request code 4 means a gallery pick for the background. It has the same 600×600
				// crop into photoUri as the avatar pick.
				startActivityForResult(intent_bg, 4);
				bgPhotoDialog.dismiss();
				break;
			case R.id.tv_touxiang_camera_bg:
				Intent getImageByCamera_bg = new Intent();
				getImageByCamera_bg.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				getImageByCamera_bg.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				// Request code 5 means a camera shot for the background, which is followed by a
				// crop with code 6.
				startActivityForResult(getImageByCamera_bg, 5);
				bgPhotoDialog.dismiss();
				break;

			case R.id.tv_dialog_dismess:
				avatarPhotoDialog.dismiss();
				break;
			case R.id.tv_dialog_dismess_bg:
				bgPhotoDialog.dismiss();
				break;

			case R.id.btn_back_new:   //- 退出界面
				// Every value tested here is set only by an edit in this session. When all are
				// empty, nothing changed and the screen closes at once.
				if (StringUtils.isEmpty(avatarUrl)
						&& StringUtils.isEmpty(backgroundUrl)
						&& StringUtils.isEmpty(nickNameText)
						&& StringUtils.isEmpty(sexCode)
						&& StringUtils.isEmpty(signature)
						&& StringUtils.isEmpty(birthday) ) {
					finish();
				} else {
					// Otherwise the user is asked: confirming saves, which closes the screen only
					// after the server reports success, and declining discards the edits and
					// closes.
					showTipsDialog(getResources().getString(R.string.tip_text),
							getResources().getString(R.string.edit_message), new CallBackInterface() {
						@Override
						public void operation(boolean isConfirm) {
							if (isConfirm) {
								saveInfo();
							} else {
								finish();
							}
						}
					}, true);
				}

				break;

			// The "保存" text in the top bar saves at once, with no confirmation.
			case R.id.tv_top_title:
				saveInfo();

				break;
		}
		super.onClick(v);
	}

	// 本地裁剪
	private void startCrop(int reqeustCode) {
		// Crops the photo captured into photoUri in place to a 600×600 square. The reqeustCode
		// given, 3 or 6, decides whether the result goes to the avatar or the background.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.putExtra("crop", "true"); // 发送裁剪信号
		intent.putExtra("aspectX", 1); // X方向上的比例
		intent.putExtra("aspectY", 1); // Y方向上的比例
		intent.putExtra("outputX", 600); // 裁剪区的宽
		intent.putExtra("outputY", 600); // 裁剪区的高
		intent.putExtra("scale", true); //是否保留比例
		intent.putExtra("output", photoUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, reqeustCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 七牛头像
	 */
	private void uploadAvatar(){
		if (photoUri.toString().length() > 8) {
			imagePath = photoUri.toString().substring(7);
		}
		// Uploading takes two steps: fetch an upload token from the app server, then put the file
		// with it. A null key lets the storage service choose the key, which the response then
		// returns.
		requestData("/Assigned/Qiniu_token/", mAppClient.getQiniuToken("img"), "", new RequestCallBack() {
			@Override
			public void callBack(JsonObject json, JsonArray gson, int errCode, String content, boolean isSuccess) {
				if (isSuccess) {
					if (json != null) {
						String token = json.get("qiniu_token").getAsString();
						uploadManager.put(imagePath, null, token
								, new UpCompletionHandler() {
									@Override
									public void complete(String key, ResponseInfo info, JSONObject response) {
										// 上传成功status code为200
										if (info.statusCode == 200) {
											try {
												String value = response.getString("key");
												// The returned key is turned into a full URL that is
												// kept until saveInfo. A save made before this
												// callback runs sends an empty avatar.
												avatarUrl = Util.uploadedFileUrl(mContext, value);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(PersonEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
										}
									}
								}, null);
					}
				} else {
					// On a failed token request, the server's "msg" text is shown when a body
					// exists. Otherwise a generic failure toast appears.
					if (json != null) {
						String message = json.get("msg").getAsString();
						toShow(message);
					} else {
						Toast.makeText(PersonEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 七牛背景
	 */
	private void uploadBackground(){
		// Same path handling and upload path as uploadAvatar, but the URL lands in backgroundUrl.
		if (photoUri.toString().length() > 8) {
			imagePath = photoUri.toString().substring(7);
		}
		requestData("/Assigned/Qiniu_token/", mAppClient.getQiniuToken("img"), "", new RequestCallBack() {
			@Override
			public void callBack(JsonObject json, JsonArray gson, int errCode, String content, boolean isSuccess) {
				if (isSuccess) {
					if (json != null) {
						String token = json.get("qiniu_token").getAsString();
						uploadManager.put(imagePath, null, token
								, new UpCompletionHandler() {
									@Override
									public void complete(String key, ResponseInfo info, JSONObject response) {
										// 上传成功status code为200
										if (info.statusCode == 200) {
											try {
												String value = response.getString("key");
												backgroundUrl = Util.uploadedFileUrl(mContext, value);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										} else {
											Toast.makeText(PersonEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
										}
									}
								}, null);
					}
				} else {
					if (json != null) {
						String message = json.get("msg").getAsString();
						toShow(message);
					} else {
						Toast.makeText(PersonEditActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Codes 1 and 3 end at the avatar, 4 and 6 at the background. Codes 2 and 5 only start the
		// crop step. A result other than RESULT_OK leaves everything unchanged.
		switch (requestCode) {
			// 激活相册

			case 1:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bit = null;
						// All branches decode the same photoUri file, which the gallery crop or
						// the local crop has just written.
						bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
						imageWidth = bit.getWidth();
						imageHeight = bit.getHeight();
						Drawable drawable = new BitmapDrawable(bit);
						user_avatar.setImageDrawable(drawable);
						uploadAvatar();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;

			// 启动相机

			case 2:
				if (resultCode == Activity.RESULT_OK) {
					// Camera results are not used directly. They go through startCrop first so the
					// avatar is also a 600×600 square.
					startCrop(3);
				}
				break;
			case 3:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bit = null;
						bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
						imageWidth = bit.getWidth();
						imageHeight = bit.getHeight();
						Drawable drawable = new BitmapDrawable(bit);
						user_avatar.setImageDrawable(drawable);
						uploadAvatar();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;

			case 4:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bit = null;
						bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
						imageWidth = bit.getWidth();
						imageHeight = bit.getHeight();
						Drawable drawable = new BitmapDrawable(bit);
						img.setImageDrawable(drawable);
						uploadBackground();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;

			// 启动相机

			case 5:
				if (resultCode == Activity.RESULT_OK) {
					// Same two-step camera then crop flow as code 2, routed to the background.
					startCrop(6);
				}
				break;
			case 6:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bit = null;
						bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(photoUri));
						imageWidth = bit.getWidth();
						imageHeight = bit.getHeight();
						Drawable drawable = new BitmapDrawable(bit);
						img.setImageDrawable(drawable);
						uploadBackground();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}

				break;
		}
		// Called after this handling for every request code, including those not listed here.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 保存修改的信息
	 */
	public final void saveInfo() {
		// Each edited value, or "" when it is empty, becomes the parameter sent. The conditions
		// below keep to the same rule, so an unchanged field is sent as "".
		if (StringUtils.isEmpty(avatarUrl)) {
            avatarParam = "";
        } else {
            avatarParam = avatarUrl;
        }

        if (StringUtils.isEmpty(backgroundUrl)) {
            backgroundParam = "";
        } else {
            backgroundParam = backgroundUrl;
        }

        if (StringUtils.isEmpty(nickNameText)) {
            nickNameParam = "";
        } else {
            nickNameParam = nickNameText;
        }
        if (StringUtils.isEmpty(signature)) {
            signatureParam = "";
        } else {
            signatureParam = signature;
        }
        if (StringUtils.isEmpty(birthday)) {
            birthdayParam = "";
        } else {
			birthdayParam = birthday;
        }

        if (StringUtils.isEmpty(sexCode)) {
            sexParam = "";
        } else {
            sexParam = sexCode;
        }
        // The "yyyy-MM-dd" string is converted to epoch milliseconds, then divided by 1000 to get
        // seconds. An unchanged birthday stays "" so the server keeps it.
        String birthdayParam_copy = StringUtils.isEmpty(birthdayParam) ? "" : String.valueOf(StringUtils.dateToMillis(birthdayParam)/1000);

		// All six values go in one update request. The screen closes only when the response body's
		// msg is exactly "成功". Any other success message leaves the screen open with no toast.
		requestData("/User/Update_info/", mAppClient.setUpdateUserInfoParams(userId, avatarParam, nickNameParam, backgroundParam,
				signatureParam, birthdayParam_copy, sexParam), "",
		        new RequestCallBack() {
                    @Override
                    public void callBack(JsonObject json, JsonArray gson, int errCode, String content,
                                         boolean isSuccess) {
						if (isSuccess) {
							if (json != null) {
								BaseModel baseModel = JsonUtil.deserialize(json, BaseModel.class);
								if (baseModel.getMsg().equals("成功")) {
                                    toShow("保存成功");
									finish();
								}
							}
						} else {
							// A failed request keeps the screen open with the edits in place, so
							// the user can save again.
							toShow("修改失败");
						}
                    }
                });
	}
}
