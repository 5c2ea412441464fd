/*
 * Lets the user edit their profile (avatar, nickname, sex, city, birthday and the qianming text)
 * and save it to the server. Current values arrive as intent extras and fill the form; sex, city
 * and birthday are chosen through dialogs, and a new avatar comes back from TouxiangActivity
 * through onActivityResult. With a new avatar, saving fetches an upload token, uploads the image,
 * then checks a changed nickname and submits; without one, it checks the nickname only if it
 * differs from the original and submits. A successful submit broadcasts a header-refresh action
 * and closes the screen.
 */
package com.dorvatia.hezong.my;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.R;
import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.my.bean.ChangeInfoResponse;
import com.dorvatia.hezong.my.dialog.ConfirmDialog;
import com.dorvatia.hezong.my.interfaces.ConfirmInterface;
import com.dorvatia.hezong.recording.bean.TokenResponse;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.view.CityPicker;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改信息
 * 
 */
public class ChangeInfoActivity extends BaseActivity {

	private TextView tv_title;//标题	
	private ImageView iv_left;  //返回
	private ImageView iv_right; //保存的图片
	/**
	 * Original nickname from the intent; saving compares the edited nickname with it to decide
	 * whether the server must check the new one first.
	 */
	private String nickname;
	/**
	 * These defaults are replaced in dealLogicBeforeInitView, which stores null for any missing
	 * extra; a null sex makes the sex check in initView throw.
	 */
	private String sex="1";
	private String qianming="";
	private String birthday="";
	private String city="";
	/**
	 * Avatar URL from the intent, shown in dealLogicAfterInitView.
	 */
	private String uri;
	
	private BitmapDisplayConfig config;
	private BitmapUtils bitmapUtils;
	/**
	 * Replaced in onActivityResult when an avatar is picked; saving uploads an avatar only when
	 * this string is longer than eight characters.
	 */
	private Uri imageUri = Uri.parse("");//地址
	
	private UploadManager uploadManager;
	/**
	 * Local avatar path cut from imageUri during save and read again by uploadVideo; once set it
	 * stays set, so later saves upload it again.
	 */
	private String utlString="";//头像本地路径
	
	private Bitmap bitmapHead; //bitmap格式的头像图片
	
	private EditText et_change_info_nickname;

	private TextView et_change_info_id1;
	private TextView et_change_info_sex1;
	private EditText et_change_info_sign1;
	private TextView et_change_info_city1;
	private TextView et_change_info_birth1;
	
	CityPicker cityPicker;
	Dialog dialog;
	
	private DatePickerDialog datePickerDialog;
	
	private CircularImage circle_activity_change_info;
	
	private ConfirmDialog confirmDialog;
	/**
	 * ConfirmDialog passes its chosen text here and it goes straight into the sex field; saving
	 * turns the female label into 2 and any other text into 1.
	 */
	private ConfirmInterface confirmInterface=new ConfirmInterface() {

		@Override
		public void operation(String sex) {
			et_change_info_sex1.setText(sex);
		}
	};	

	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_change_info);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// initView reads these fields to fill the form, so they must be set before it runs.
		Intent intent=getIntent();
		uri=intent.getStringExtra("uri");
		nickname=intent.getStringExtra("nickname");
		sex=intent.getStringExtra("sex");
		qianming=intent.getStringExtra("qianming");
		birthday=intent.getStringExtra("birthday");
		city=intent.getStringExtra("city");
		
	}
		

	@Override
	public void initView() {
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		// The default avatar shows while loading and when loading fails.
		config.setLoadingDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		circle_activity_change_info=(CircularImage) findViewById(R.id.circle_activity_change_info);
		et_change_info_nickname = (EditText) findViewById(R.id.et_change_info_nickname);
		et_change_info_id1=(TextView) findViewById(R.id.et_change_info_id1);
		et_change_info_sex1=(TextView) findViewById(R.id.et_change_info_sex1);
		et_change_info_city1=(TextView) findViewById(R.id.et_change_info_city1);
		et_change_info_birth1=(TextView) findViewById(R.id.et_change_info_birth1); 
		et_change_info_sign1=(EditText) findViewById(R.id.et_change_info_sign1);
		
		tv_title.setText("我的资料");
		et_change_info_nickname.setText(nickname);
		
		// Sex 1 shows the male label, and any other value shows the female label.
		if(sex.equals("1")){
			et_change_info_sex1.setText("男");
		}else{
			et_change_info_sex1.setText("女");
		}

		et_change_info_city1.setText(city);
		et_change_info_birth1.setText(birthday);
		et_change_info_sign1.setText(qianming);
		
		iv_right.setBackground(getResources().getDrawable(R.drawable.yijian));

		// These clicks, plus the two buttons of the city dialog, all reach onClickEvent, which
		// dispatches on view id.
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		et_change_info_city1.setOnClickListener(this);
		et_change_info_birth1.setOnClickListener(this);
		et_change_info_sex1.setOnClickListener(this);
		circle_activity_change_info.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		bitmapUtils.display(circle_activity_change_info, uri, config);
		et_change_info_id1.setText(softApplication.getUserId_2());
		// getBitmab and uploadVideo use this manager, so an upload can only start after this
		// method has run.
		uploadManager= Util.newUploadManager(this);
	}
	
	@Override
	protected void onStop() {
		// Hides the keyboard from both editable fields when the screen stops.
		Utils.hidenSoftInput(ChangeInfoActivity.this, et_change_info_nickname, et_change_info_sign1);
		super.onStop();
	}

	/**
	 * 选择城市
	 */
	private void showCityPickDialog() {
		// Builds a new dialog on every call and keeps it and its CityPicker in fields, which the
		// tv_cancle and tv_yes branches of onClickEvent use.
		dialog = new Dialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.city_picker_dialog_layout, null);
		dialog.setContentView(view);
		view.findViewById(R.id.tv_cancle).setOnClickListener(this);
		view.findViewById(R.id.tv_yes).setOnClickListener(this);
		cityPicker = (CityPicker) view.findViewById(R.id.citypicker);
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	}
	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		
		case R.id.circle_activity_change_info:
			Intent intent=new Intent(ChangeInfoActivity.this, TouxiangActivity.class);  //跳转到头像选择
			// Request code 1 is the one onActivityResult accepts.
			startActivityForResult(intent, 1);
			break;
			
		case R.id.et_change_info_sex1:  //choose sex
			confirmDialog=new ConfirmDialog(ChangeInfoActivity.this, confirmInterface);
			confirmDialog.show();
			break;
			
		case R.id.et_change_info_city1:  //choose city
			showCityPickDialog();
			break;
			
		case R.id.et_change_info_birth1: //choose Birthday
			// The picker opens on today's date, not on the stored birthday.
			Calendar lendCalendar = Calendar.getInstance();
			datePickerDialog=new DatePickerDialog(ChangeInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					Calendar calendar = Calendar.getInstance();
					// monthOfYear is zero-based like Calendar months, so it passes straight
					// through; picking year 1990, month 4 and day 9 shows 1990-05-09.
					calendar.set(year, monthOfYear, dayOfMonth);
					SimpleDateFormat formator = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					et_change_info_birth1.setText(formator.format(calendar.getTime()));
					et_change_info_birth1.setTextColor(Color.WHITE);
					et_change_info_birth1.setTag(calendar.getTime());
				}
			}, lendCalendar.get(Calendar.YEAR),lendCalendar.get(Calendar.MONTH),lendCalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			
			break;
			
			
		case R.id.tv_cancle:
			dialog.dismiss();
			break;

		case R.id.tv_yes:  //确定
			dialog.dismiss();
			// The field shows the province and the city joined by one space.
			et_change_info_city1.setText(new StringBuilder().append(cityPicker.getSelectedProvince()).append(" ")
					.append(cityPicker.getSelectedCity()).toString());
			break;

			
		case R.id.iv_left:  //返回
			finish();
			break;
			
		case R.id.iv_right:  //保存
			String nick_name=et_change_info_nickname.getText().toString().trim();
			String sex=et_change_info_sex1.getText().toString().trim();
			String city=et_change_info_city1.getText().toString().trim();
			String birthday=et_change_info_birth1.getText().toString().trim();
			String qianming=et_change_info_sign1.getText().toString().trim();
			
			// The sex label is mapped back to a code: the female label gives 2, and any other text
			// gives 1.
			String sexNum="1";
			if(sex.equals("女"))
				sexNum="2";
			// The progress dialog stays up across the chain below; the callbacks dismiss it on
			// their failure and completion paths.
			showProgressDialog();
			if(imageUri.toString().length() > 8){
				utlString = imageUri.toString().substring(7);
			}
			// With a local avatar path the image is uploaded first and the profile is sent from
			// the upload callbacks; otherwise the profile goes out now with an empty avatar
			// argument.
			if(StringUtil.isNotNull(utlString)){
				getTokenFromServer("img", utlString);
			}else{
				// The server check runs only for a nickname that differs from the original; an
				// unchanged nickname is sent without it.
				if(StringUtil.isNotNull(nick_name) && !nick_name.equals(nickname)){  //昵称已修改，先校验
					checkNickName(softApplication.getUserId_2(), nick_name, "", "",qianming, city, birthday,sexNum);
				}else{
					changeUserInfo(softApplication.getUserId_2(), nick_name, "", "",qianming, city, birthday,sexNum);
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取上传凭证后上传头像
	 * @param picUrlString
	 */
	public void getTokenFromServer(String type,final String picUrlString) {
		// Asks for an upload token of the given type; state 1 continues the chain in getBitmab,
		// any other state shows an error toast, and a null result only closes the progress dialog.
		Request request = RequestMaker.getInstance().getTokenRequest(type);
		SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<TokenResponse>() {
			@Override
			public void onComplete(TokenResponse result, String resultString) {
				if(null == result){
					dismissProgressDialog();
				}else{
					if (result.state.equalsIgnoreCase("1")) {
						getBitmab(picUrlString,result.token);
					}else{
						dismissProgressDialog();
						showToast("上传失败");
					}
				}
			}
		});
	}
	
	/**
	 * 上传头像图片
	 * @param picUrlString
	 * @param token
	 */
	public void getBitmab(String picUrlString,final String token){
		// Uploads the local file with the token; the progress dialog closes as soon as the upload
		// returns, whatever its status.
		uploadManager.put(picUrlString, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String s, ResponseInfo responseInfo,
					JSONObject jsonObject) {
				
	                dismissProgressDialog();
	                if (responseInfo.statusCode == 200) {
						try {
							// The response key is turned into a full URL by Util.uploadedFileUrl
							// before uploadVideo is called with the same token.
							String key=jsonObject.getString("key");  //获取图片地址
							String callBackPicPath=Util.uploadedFileUrl(ChangeInfoActivity.this, key);  //拼接地址
							
							uploadVideo(callBackPicPath, token);
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
	                } else {
	                	Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
	                }
			}
		}, null);
	}
	
	/**
	 * 上传头像并保存资料
	 * @param picUrl
	 * @param token
	 */
	public void uploadVideo(final String picUrl,String token){
		// Uploads the file at utlString again with the same token, and builds the avatar URL sent
		// to the server from this second upload's key.
		uploadManager.put(utlString, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String s, ResponseInfo responseInfo,
					JSONObject jsonObject) {
				
                if (responseInfo.statusCode == 200) {
					try {
						String key=jsonObject.getString("key");
						String videoUrlString=Util.uploadedFileUrl(ChangeInfoActivity.this, key);
						// Form values are read again here, at callback time, so edits made while
						// the upload ran are included.
						String nick_name=et_change_info_nickname.getText().toString().trim();
						String sex=et_change_info_sex1.getText().toString().trim();
						String city=et_change_info_city1.getText().toString().trim();
						String birthday=et_change_info_birth1.getText().toString().trim();
						String qianming=et_change_info_sign1.getText().toString().trim();
						
						String sexNum="1";
						if(sex.equals("女"))
							sexNum="2";
						
						// getBitmab already closed the progress dialog, so it is shown again for
						// the profile request.
						showProgressDialog();
						// Here any nickname that differs from the original goes through
						// checkNickName, blank values included, unlike the direct save path.
						if(nickname.equals(nick_name)){
							changeUserInfo(softApplication.getUserId_2(), nick_name, videoUrlString, "", qianming, city, birthday, sexNum);
						}else{
							checkNickName(softApplication.getUserId_2(), nick_name, videoUrlString, "", qianming, city, birthday, sexNum);
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
                } else {
                	Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
                }
			}
		}, 
			new UploadOptions(null, null, false,
	                new UpProgressHandler() {
	                    @Override
	                    public void progress(String key, double percent) {
	                        Log.i("qiniu", key + ": " + percent);
	                    }
	                }, null)
			);
	}
	
	/**
     * 头像返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 with extras is handled; the result code is not checked.
        if (data != null && requestCode == 1) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {

                imageUri = Uri.parse(bundle.getString("imageUri"));

                // The decoded bitmap only previews the new avatar; the upload later reads the file
                // from the path cut out of imageUri.
                bitmapHead = BitmapFactory.decodeFile(imageUri.getPath());
                circle_activity_change_info.setImageBitmap(bitmapHead);

            }
        }
    }
    
    /**
     * 校验昵称是否存在
     */
    public void checkNickName(final String user_id,final String nick_name,final String head_portrait,final String personal_background,
    		final String signature,final String city,final String birthday,final String sex){
    	// State 1 lets the save continue through changeUserInfo with the same arguments; any other
    	// state reports the nickname as taken and stops.
    	Request request = RequestMaker.getInstance().getCheckNickNameRequest(nick_name);
    	getNetWorkDate(request,new HttpRequestAsyncTask.OnCompleteListener<ChangeInfoResponse>() {
    		@Override
    		public void onComplete(ChangeInfoResponse result, String resultString) {
    			if(null!=result){
    				if(result.state.equalsIgnoreCase("1")){
    					changeUserInfo(user_id,nick_name,head_portrait,personal_background,signature,city,birthday,sex);
    				}else{
    					dismissProgressDialog();
    					showToast("用户昵称已被占用");
    				}
    			}else{
    				dismissProgressDialog();
    				showToast("修改失败");
    			}
    		}
    	});
    }
    
    public void trunToActivity(){
		// Broadcasts the header-refresh action so receivers can reload the header, then closes
		// this screen.
		Intent broadIntent = new Intent("com.dorvatia.hezong.REFRESH_HEADER");
	    sendBroadcast(broadIntent);
	    finish();
    }
    
    /**
     * 修改个人资料
     * 头像，昵称，性别，所在地，生日，个性签名
     */
    public void changeUserInfo(final String user_id,final String nick_name,final String head_portrait,final String personal_background,
    		final String signature,final String city,final String birthday,final String sex){
    	
    	Request request=RequestMaker.getInstance().getChangeUserInfoRequest(user_id, nick_name, head_portrait, personal_background, signature, city, birthday, sex);
    	getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ChangeInfoResponse>() {
			
			@Override
			public void onComplete(ChangeInfoResponse result, String resultString) {
				// A result whose state is not 1 closes the progress dialog without a toast and
				// leaves the screen open.
				if(null!=result){
					dismissProgressDialog();
					if(result.state.equalsIgnoreCase("1")){
						showToast("修改成功");
						trunToActivity();
					}
				}else{
					dismissProgressDialog();
					showToast("修改失败");
				}
			}
		});
    }
}
