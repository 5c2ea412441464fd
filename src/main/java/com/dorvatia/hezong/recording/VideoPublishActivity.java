/*
 * Publishes a recorded video. The title is typed here, and the video path, the cover image path
 * and a Bundle holding the tag list arrive through the intent. Publishing is a strict chain: get a
 * "video" upload token, upload the video, upload the cover with the same token, then send the
 * publish request with both URLs. uploadedUrl turns each upload reply into a URL, or on failure
 * shows the error and returns null, which ends the chain at that step. The progress dialog stays
 * up from the token request until the chain stops or publish replies.
 */
package com.dorvatia.hezong.recording;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.common.Util;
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

/**
 * @ClassName: VideoPublishActivity
 * @Description: 视频发布: 标题, 上传视频和封面到七牛, 再发布(带上 VideoTagActivity 加的标签)
 */
public class VideoPublishActivity extends BaseActivity {

	private String path;
	private String img_path;
	/**
	 * Starts empty, so a missing tag Bundle publishes with no tags.
	 */
	private ArrayList<Tag> tagList = new ArrayList<Tag>();
	private ImageView iv_left;
	private TextView tv_title;
	private TextView tv_right;
	private ImageView iv_video_publish_cover;
	private EditText et_video_publish_title;
	private UploadManager uploadManager;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_publish);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dealLogicBeforeInitView() {
		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		img_path = intent.getStringExtra("img_path");
		Bundle bundle = intent.getBundleExtra("tag");
		// The Bundle and its "tag_list" must both be present; otherwise the empty default list is
		// kept.
		if (bundle != null && bundle.getSerializable("tag_list") != null) {
			// A value of any other type here would throw ClassCastException.
			tagList = (ArrayList<Tag>) bundle.getSerializable("tag_list");
		}
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		iv_video_publish_cover = (ImageView) findViewById(R.id.iv_video_publish_cover);
		et_video_publish_title = (EditText) findViewById(R.id.et_video_publish_title);
		tv_title.setText("发布");
		tv_right.setText("发布");
		iv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The preview shows img_path, the same file that uploadCover later sends.
		iv_video_publish_cover.setImageBitmap(BitmapFactory.decodeFile(img_path));
		uploadManager = Util.newUploadManager(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right:
			Utils.hidenSoftInput(this, et_video_publish_title);
			getToken();
			break;
		}
	}

	/**
	 * 获取上传 token, 然后上传视频
	 */
	private void getToken() {
		showProgressDialog("发布中...");
		getNetWorkDate(RequestMaker.getInstance().getTokenRequest("video"),
				new HttpRequestAsyncTask.OnCompleteListener<TokenResponse>() {
					@Override
					public void onComplete(TokenResponse result, String resultString) {
						if (result != null && "1".equals(result.state)) {
							// The same token is passed on and reused for the cover upload.
							uploadVideo(result.token);
						} else {
							dismissProgressDialog();
							showToast("发布失败，请重试");
						}
					}
				});
	}

	/** 先上传视频, 再上传封面 */
	private void uploadVideo(final String token) {
		uploadManager.put(path, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				// A null URL means uploadedUrl has already reported the failure, so this step does
				// nothing more.
				String videoUrl = uploadedUrl(info, response);
				if (videoUrl != null) {
					uploadCover(token, videoUrl);
				}
			}
		}, null);
	}

	private void uploadCover(String token, final String videoUrl) {
		uploadManager.put(img_path, null, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				String coverUrl = uploadedUrl(info, response);
				if (coverUrl != null) {
					// publish runs only after both uploads have succeeded, video first, then
					// cover.
					publish(videoUrl, coverUrl);
				}
			}
		}, null);
	}

	/** 上传成功时文件的地址, 失败时提示并返回 null */
	private String uploadedUrl(ResponseInfo info, JSONObject response) {
		// A non-200 status and a reply missing "key" both fall through to the failure branch.
		if (info.statusCode == 200) {
			try {
				return Util.uploadedFileUrl(this, response.getString("key"));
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
		// Callers treat null as the stop signal; the dialog has already been queued for dismissal.
		return null;
	}

	/**
	 * 发布视频: type "1" 为视频
	 */
	private void publish(String videoUrl, String coverUrl) {
		String title = et_video_publish_title.getText().toString().trim();
		// videoUrl and coverUrl go in as separate content and cover, whereas the image publish
		// passes one URL for both.
		getNetWorkDate(RequestMaker.getInstance().getPublishRequest(softApplication.getUserId_2(), "1", "1",
				tagList, title, videoUrl, coverUrl, SharedPrefHelper.getInstance().getLongitude(),
				SharedPrefHelper.getInstance().getLatitude()),
				new HttpRequestAsyncTask.OnCompleteListener<PublishResponse>() {
					@Override
					public void onComplete(PublishResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null && result.state == 1) {
							showToast("发布成功");
							// Closing only on success means a failed publish can be retried with
							// the same title and tags, and each retry uploads both files again.
							finish();
						} else {
							showToast("发布失败，请重试");
						}
					}
				});
	}
}
