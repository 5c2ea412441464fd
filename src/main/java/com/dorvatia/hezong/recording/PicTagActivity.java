/*
 * Lets the user tag a square image and publish it. A tap on the image toggles the add-tag layout
 * at the touch point and remembers that point. A plain or brand tag chosen on the next screen
 * comes back through onActivityResult, which draws it and records it in tagList with its position
 * as fractions of the screen width. Publishing is a chain: fetch an "img" upload token, upload
 * img_path, turn the returned key into a URL, then send the publish request with that URL as both
 * content and cover. The progress dialog opened at the start is dismissed on every failure branch
 * and on the publish reply.
 */
package com.dorvatia.hezong.recording;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Util;
import com.dorvatia.hezong.ffmpeg.tag.AddTagImageView;
import com.dorvatia.hezong.ffmpeg.tag.TagImageView;
import com.dorvatia.hezong.ffmpeg.tag.model.Tag;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.framework.spfs.SharedPrefHelper;
import com.dorvatia.hezong.framework.uploadimage.PublishResponse;
import com.dorvatia.hezong.recording.bean.TokenResponse;
import com.dorvatia.hezong.util.Utils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: PicTagActivity
 * @Description: 图片添加标签并发布(图片版的 VideoTagActivity + 发布)
 */
public class PicTagActivity extends BaseActivity implements View.OnTouchListener {

	/**
	 * path is the file shown on screen; img_path is the file that gets uploaded and published.
	 * Both stay null when the intent has no extras.
	 */
	private String path;
	private String img_path;
	private ImageView iv_left;
	private TextView tv_title;
	private TextView tv_right;
	private RelativeLayout rl_pic_tag;
	private ImageView iv_pic_tag;
	private AddTagImageView ativ_add_tag;
	private TagImageView ativ_tag;
	private LinearLayout ll_tag_add_view;
	private ImageView iv_biaoqian;
	private ImageView iv_pinpai;
	private EditText et_pic_tag_title;
	/**
	 * Tracks whether the add-tag layout is showing; onTouch flips it and onActivityResult resets
	 * it to false.
	 */
	private boolean isAddTag = false;
	/** 手指按下时的坐标, 在 onActivityResult() 中在该位置添加标签 */
	private float tagX;
	private float tagY;
	private Intent intent;
	/**
	 * Tags are collected in the order they are added and sent whole with the publish request. The
	 * list is never cleared, so tags added before a failed publish are sent again on retry.
	 */
	public ArrayList<Tag> tagList = new ArrayList<Tag>();
	private UploadManager uploadManager;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_pic_tag);
	}

	@Override
	public void dealLogicBeforeInitView() {
		if (getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
			img_path = getIntent().getExtras().getString("img_path");
		}
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		rl_pic_tag = (RelativeLayout) findViewById(R.id.rl_pic_tag);
		iv_pic_tag = (ImageView) findViewById(R.id.iv_pic_tag);
		ativ_add_tag = (AddTagImageView) findViewById(R.id.ativ_add_tag);
		ativ_tag = (TagImageView) findViewById(R.id.ativ_tag);
		ll_tag_add_view = (LinearLayout) findViewById(R.id.ll_tag_add_view);
		iv_biaoqian = (ImageView) findViewById(R.id.iv_biaoqian);
		iv_pinpai = (ImageView) findViewById(R.id.iv_pinpai);
		et_pic_tag_title = (EditText) findViewById(R.id.et_pic_tag_title);
		tv_title.setText("添加标签");
		tv_right.setText("发布");
		iv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		iv_biaoqian.setOnClickListener(this);
		iv_pinpai.setOnClickListener(this);
		iv_pic_tag.setOnTouchListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// 图片区域为正方形, 宽高都是屏幕宽
		ViewGroup.LayoutParams params = rl_pic_tag.getLayoutParams();
		params.width = getScreenWidth();
		params.height = getScreenWidth();
		rl_pic_tag.setLayoutParams(params);
		iv_pic_tag.setImageBitmap(BitmapFactory.decodeFile(path));
		// Created once here and reused by upload().
		uploadManager = Util.newUploadManager(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.iv_biaoqian:
			intent = new Intent(this, VideoAddTagActivity.class);
			// 图片没有时间轴, 标签时间为 0
			intent.putExtra("ttime", "0");
			// Request codes 1 and 2 are not checked on return; only the result code decides the
			// tag type.
			startActivityForResult(intent, 1);
			break;
		case R.id.iv_pinpai:
			intent = new Intent(this, VideoAddPinPaiTagActivity.class);
			intent.putExtra("ttime", "0");
			startActivityForResult(intent, 2);
			break;
		case R.id.tv_right:
			// The title is not read here but in publish, after the token and upload steps have
			// finished.
			Utils.hidenSoftInput(this, et_pic_tag_title);
			getToken();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN does anything, but returning true claims the whole gesture, so the
		// later move and up events also arrive here and are ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			tagX = event.getX();
			tagY = event.getY();
			// 每次按下切换添加标签的布局: 显示在触点 / 隐藏
			if (isAddTag) {
				ativ_add_tag.setVisibility(View.GONE);
				ll_tag_add_view.setVisibility(View.GONE);
				isAddTag = false;
			} else {
				ativ_add_tag.setVisibility(View.VISIBLE);
				ll_tag_add_view.setVisibility(View.VISIBLE);
				// Touch coordinates are relative to iv_pic_tag and are truncated to int.
				ativ_add_tag.addLayout((int) tagX, (int) tagY);
				isAddTag = true;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These resets run for every result, including cancel, so the add-tag layout always closes
		// on return.
		ativ_tag.setVisibility(View.VISIBLE);
		ativ_add_tag.setVisibility(View.GONE);
		ll_tag_add_view.setVisibility(View.GONE);
		isAddTag = false;
		// 3: 普通标签(ttp "1"), 4: 品牌标签(ttp "2", tul 为链接); 没有标签名时(返回键)不添加
		if ((resultCode != 3 && resultCode != 4) || data == null
				|| TextUtils.isEmpty(data.getStringExtra("tag_name"))) {
			return;
		}
		String tag_name = data.getStringExtra("tag_name");
		// Only brand tags (result 4) carry an address; plain tags store an empty string.
		String tag_address = resultCode == 4 ? data.getStringExtra("tag_address") : "";
		ativ_tag.addTextTag(tag_name, tag_address, (int) tagX, (int) tagY);
		// 标签位置换算为相对图片宽度的比例, y 减去 50dp 的标题栏
		HashMap<String, Float> map = ativ_tag.getLocation();
		// Example: on a 1080 px wide screen where dip2px(50) gives 150, an upX of 540 gives x =
		// 0.5, and an upY of 690 gives y = (690 − 150) / 1080 = 0.5.
		float x = map.get("upX") / getScreenWidth();
		float y = (map.get("upY") - Utils.dip2px(this, 50)) / getScreenWidth();
		Tag tag = new Tag();
		// Stored as "x,y" text built from the float values, for example "0.5,0.5".
		tag.txy = x + "," + y;
		tag.tnm = tag_name;
		// ttime is read from the returned data, not taken from the "0" sent out.
		tag.tm = data.getStringExtra("ttime");
		tag.ttp = resultCode == 4 ? "2" : "1";
		tag.tul = tag_address;
		tagList.add(tag);
	}

	/**
	 * 获取上传 token, 然后上传图片
	 */
	private void getToken() {
		showProgressDialog("发布中...");
		getNetWorkDate(RequestMaker.getInstance().getTokenRequest("img"),
				new HttpRequestAsyncTask.OnCompleteListener<TokenResponse>() {
					@Override
					public void onComplete(TokenResponse result, String resultString) {
						// The token reply's state is compared as the string "1", unlike the int
						// state checked in publish replies.
						if (result != null && "1".equals(result.state)) {
							upload(result.token);
						} else {
							dismissProgressDialog();
							showToast("发布失败，请重试");
						}
					}
				});
	}

	/**
	 * 图片上传到七牛, 成功后发布
	 */
	private void upload(String token) {
		// The key argument is null; the stored name is read back from the response's "key" field.
		uploadManager.put(img_path, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// A non-200 status, or a 200 reply without "key", falls through to the failure
				// toast below.
				if (info.statusCode == 200) {
					try {
						String url = Util.uploadedFileUrl(PicTagActivity.this, response.getString("key"));
						publish(url);
						// return skips the failure branch, and the dialog stays up until publish
						// gets its reply.
						return;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// A failed connection calls back on Qiniu's own thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						showToast("上传失败");
					}
				});
			}
		}, null);
	}

	/**
	 * 发布图片: type "2" 为图片, 封面就是图片本身
	 */
	private void publish(String url) {
		String title = et_pic_tag_title.getText().toString().trim();
		// The single uploaded URL is passed twice, as both content and cover, followed by the
		// stored longitude and latitude.
		getNetWorkDate(RequestMaker.getInstance().getPublishRequest(softApplication.getUserId_2(), "2", "1",
				tagList, title, url, url, SharedPrefHelper.getInstance().getLongitude(),
				SharedPrefHelper.getInstance().getLatitude()),
				new HttpRequestAsyncTask.OnCompleteListener<PublishResponse>() {
					@Override
					public void onComplete(PublishResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null && result.state == 1) {
							showToast("发布成功");
							// Closing only on success keeps the title and tags on screen for a
							// retry.
							finish();
						} else {
							showToast("发布失败，请重试");
						}
					}
				});
	}
}
