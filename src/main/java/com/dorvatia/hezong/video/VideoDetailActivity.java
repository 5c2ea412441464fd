/*
 * Shows one video or picture, looked up by the content_id in the launching intent, with its
 * author, like count, tags and comments. It lets the user like it, comment on it, share it, report
 * it, send a gift and, for the owner, delete it. dealLogicAfterInitView sends the detail request
 * and the first comment-page request. The detail callback fills the views and stores the author
 * id, content URL and like state, which later clicks depend on. Tapping a video's cover attaches a
 * SurfaceHolder callback, and surfaceCreated builds a MediaPlayer from content_url, so playback
 * needs the detail reply first. While playing, a Runnable polls every 100 ms to overlay timed
 * tags.
 */
package com.dorvatia.hezong.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.ffmpeg.tag.ShowTagView;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.cacheimage.NetWorkImageView;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.bean.Comment;
import com.dorvatia.hezong.home.bean.CommentResponse;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.OtherActivity;
import com.dorvatia.hezong.popupwindow.Popwindow;
import com.dorvatia.hezong.popupwindow.StarTianqin;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.video.bean.ReportListBean;
import com.dorvatia.hezong.video.bean.TagBean;
import com.dorvatia.hezong.video.response.ContentItemResponse;
import com.dorvatia.hezong.video.response.DeleteContentResponse;
import com.dorvatia.hezong.video.response.JuBaoResponse;
import com.dorvatia.hezong.video.response.PlayResponse;
import com.dorvatia.hezong.video.response.ReportListResponse;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.view.ListViewFroScrollView;
import com.dorvatia.hezong.view.RefreshableView;
import com.dorvatia.hezong.view.xlistview.XListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class VideoDetailActivity extends BaseActivity implements
		SurfaceHolder.Callback, XListView.IXListViewListener, RefreshableView.RefreshListener,
		AdapterView.OnItemClickListener {

	private TextView tv_title;
	private TextView tv_video_detail_username;
	private TextView tv_video_detail_time;
	private TextView tv_video_detail_bofang_num;
	private TextView tv_video_detail_videocontent;
	private TextView tv_video_detail_like;
	private TextView tv_video_detail_songli;
	private TextView tv_video_detail_share;
	private TextView tv_video_detail_jubao;
	private TextView tv_video_detail_delete;
	private TextView tv_comment_submit;
	private EditText et_comment_content;
	private ImageView iv_zan;
	private ImageView iv_left;
	private ImageView iv_jubao;
	private ImageView iv_delete;
	private CircularImage nv_video_detail_heander;
	private ShowTagView ativ_tag;
	private ListViewFroScrollView xlistview_video_detail_pinglun;
	private RelativeLayout rl_video_detail_cover;
	private NetWorkImageView iv_video_detail_cover;
	private ImageView iv_video_detail_play;
	private AlertDialog jubaodialog;
	private AlertDialog deletedialog;
	private TextView tv_pinglun_sum_num;
	private VideoDetailListviewAdapter adapter;
	/**
	 * Like state sent with each like request, either "like" or "unlike". It is null until the
	 * detail reply sets it from is_like, and the like controls do nothing while it is null.
	 */
	private String type;
	private String share_string;
	private String isLike;
	private String url;
	/**
	 * Scratch value holding the like count parsed from the label during a toggle.
	 */
	private int zan_num = 0;
	private RefreshableView refreshableView;
	private String content_id;
	/**
	 * "1" marks a video and anything else a picture. It chooses the delete dialog text and which
	 * delete broadcast is sent.
	 */
	private String content_type;
	/**
	 * Media URL from the detail reply. surfaceCreated reads it, so it must be set before the
	 * surface exists.
	 */
	private String content_url;
	/**
	 * Signed-in user's id. It is compared case-insensitively with the author id to choose between
	 * the report and delete controls.
	 */
	private String self_id;
	/**
	 * Author id from the detail reply, null until that reply arrives. The avatar and name clicks
	 * check for null; the gift popup passes it on as is.
	 */
	private String user_id;
	/**
	 * Paging parameters built once in dealLogicAfterInitView. They are reused unchanged when the
	 * comment list reloads after a submit, so the reload always asks for page 1.
	 */
	private HashMap<String, String> page;
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;
	public BitmapDisplayConfig config2;
	private List<TagBean> tagBeans;
	/**
	 * Set when a video's detail carries tags. Its tags then appear by playback time in
	 * updateThread instead of all at once.
	 */
	private boolean isShowTag = false;
	/**
	 * True from the moment the cover is tapped, before the player is prepared, until playback
	 * completes. While true, a cover tap only disables the cover's clicks.
	 */
	private boolean isPlaying = false;
	private boolean isShow;
	/**
	 * Cover position captured in the detail callback. Only y is used, as the vertical base for tag
	 * placement.
	 */
	private int x;
	private int y;
	SurfaceView surface;
	SurfaceHolder surfaceHolder;
	MediaPlayer player;
	/**
	 * Runs updateThread. onDestroy clears and nulls it.
	 */
	Handler handler = new Handler();
	private String avatar;
	private String nickname;
	/**
	 * List position from the launching intent, returned in the delete broadcast.
	 */
	private String position;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_video_detail);

	}

	@Override
	public void dealLogicBeforeInitView() {

		// Extras read before any view exists; later requests and dialogs use these ids.
		Intent intent = getIntent();
		content_id = intent.getStringExtra("content_id");
		content_type = intent.getStringExtra("content_type");
		position = intent.getStringExtra("position");
		self_id = softApplication.getUserId_2();
		// config shows the default avatar while loading and on failure and is used for avatars.
		// config2 has no placeholder and is used for the cover.
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.avatar_default));
		config.setAutoRotation(true);
		config.setShowOriginal(false);
		config2 = new BitmapDisplayConfig();
		config2.setAutoRotation(true);
		config2.setShowOriginal(false);

		// Share platforms are registered here, before the views exist; go2Share fills in the
		// content after the detail reply.
		initShare();
	}
	
	
	
	/**
	 * Registers the WeChat, WeChat Moments, QZone and Sina handlers and a listener that reports
	 * each post's result in a toast.
	 */
	private void prepared4Share() {
		// Turns on the share SDK's own logging.
		Log.LOG = true;
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 参数1为当前Activity， 参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
		String mAppid = "YOUR_QQ_APP_ID";
		String mAppKey = "YOUR_QQ_APP_KEY";
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, mAppid,
				mAppKey);
		qZoneSsoHandler.addToSocialSDK();

		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		mController.getConfig().setSinaCallbackUrl(
				"http://open.weibo.com/apps/");

		mSnsPostListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				// Status 200 counts as success; any other status code is shown in the failure
				// toast.
				if (stCode == 200) {
					Toast.makeText(VideoDetailActivity.this, "分享成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(VideoDetailActivity.this,
							"分享失败 : error code : " + stCode,
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		mController.registerListener(mSnsPostListener);
	}

	private SocializeListeners.SnsPostListener mSnsPostListener;
	/**
	 * Share service looked up by a fixed descriptor; initShare looks it up again with the same
	 * descriptor.
	 */
	UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	public void initView() {

		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_video_detail_username = (TextView) findViewById(R.id.tv_video_detail_username);
		tv_video_detail_time = (TextView) findViewById(R.id.tv_video_detail_time);
		tv_video_detail_bofang_num = (TextView) findViewById(R.id.tv_video_detail_bofang_num);
		tv_video_detail_videocontent = (TextView) findViewById(R.id.tv_video_detail_videocontent);
		tv_video_detail_like = (TextView) findViewById(R.id.tv_video_detail_like);
		tv_video_detail_songli = (TextView) findViewById(R.id.tv_video_detail_songli);
		tv_video_detail_share = (TextView) findViewById(R.id.tv_video_detail_share);
		tv_video_detail_jubao = (TextView) findViewById(R.id.tv_video_detail_jubao);
		tv_video_detail_delete = (TextView) findViewById(R.id.tv_video_detail_delete);
		tv_comment_submit = (TextView) findViewById(R.id.tv_comment_submit);
		et_comment_content = (EditText) findViewById(R.id.et_comment_content);

		iv_zan = (ImageView) findViewById(R.id.iv_zan);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_jubao = (ImageView) findViewById(R.id.iv_jubao);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		nv_video_detail_heander = (CircularImage) findViewById(R.id.nv_video_detail_heander);
		xlistview_video_detail_pinglun = (ListViewFroScrollView) findViewById(R.id.xlistview_video_detail_pinglun);

		rl_video_detail_cover = (RelativeLayout) findViewById(R.id.rl_video_detail_cover);
		iv_video_detail_cover = (NetWorkImageView) findViewById(R.id.iv_video_detail_cover);
		surface = (SurfaceView) findViewById(R.id.surface);
		iv_video_detail_play = (ImageView) findViewById(R.id.iv_video_detail_play);
		refreshableView = (RefreshableView) findViewById(R.id.refresh_root);
		tv_pinglun_sum_num = (TextView) findViewById(R.id.tv_pinglun_sum_num);
		ativ_tag = (ShowTagView) findViewById(R.id.ativ_tag);
		// The activity is the click listener for every control; onClickEvent dispatches by view
		// id. The cover gets its listener later, and only when the detail reply says the content
		// is a video.
		refreshableView.setRefreshListener(this);
		nv_video_detail_heander.setOnClickListener(this);
		tv_video_detail_username.setOnClickListener(this);
		tv_comment_submit.setOnClickListener(this);
		xlistview_video_detail_pinglun.setOnItemClickListener(this);
		iv_zan.setOnClickListener(this);
		tv_video_detail_like.setOnClickListener(this);
		LogUtil.log("SAKI", 2, content_id + "======" + self_id);
		iv_left.setOnClickListener(this);
		tv_video_detail_songli.setOnClickListener(this);
		tv_video_detail_share.setOnClickListener(this);
		tv_video_detail_jubao.setOnClickListener(this);
		tv_video_detail_delete.setOnClickListener(this);

		// The play icon is sized to a 50 dp square.
		ViewGroup.LayoutParams layoutParams = iv_video_detail_play
				.getLayoutParams();
		layoutParams.height = Utils.dip2px(this, 50);
		layoutParams.width = Utils.dip2px(this, 50);
		iv_video_detail_play.setLayoutParams(layoutParams);
		// The comment adapter receives the avatar bitmap settings, so comment avatars get the same
		// placeholder.
		adapter = new VideoDetailListviewAdapter(this, bitmapUtils, config);
		xlistview_video_detail_pinglun.setAdapter(adapter);

	}

	@Override
	public void dealLogicAfterInitView() {
		// The surface is made a square one screen width on a side. For a 1080 px wide screen that
		// is 1080 by 1080. The same params object then sizes the cover, so both views match.
		ViewGroup.LayoutParams layoutParams = surface.getLayoutParams();
		layoutParams.height = this.getScreenWidth();
		layoutParams.width = this.getScreenWidth();

		surface.setLayoutParams(layoutParams);
		iv_video_detail_cover.setLayoutParams(layoutParams);
		// Closed by the detail callback whether or not that request succeeds.
		showProgressDialog();
		// Asks for page 1 with 20 items, plus a "yes" entry. The detail request and the comment
		// request share this map.
		page = new HashMap<String, String>();
		page.put("yes", "yes");
		page.put("page", "1");
		page.put("number", "20");
		// The detail and comment requests are sent one after the other without waiting; each
		// callback updates its own views.
		getDataFromServer(content_id, softApplication.getUserId_2(), page);
		getCommentFromServer(content_id, page);

	}

	private void initShare() {
		// Fetched again here so the handlers below are added to the same service that go2Share and
		// the click handlers use.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		initWeiXin();
		initWeiXinPY();
		initSina();
		initQZone();

	}

	/**
	 * @Description:init QZone info
	 */
	private void initQZone() {
		// Registers QZone login and share with the app id and key.
		String mAppid = "YOUR_QQ_APP_ID";
		String mAppKey = "YOUR_QQ_APP_KEY";
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, mAppid,
				mAppKey);
		qZoneSsoHandler.addToSocialSDK();

	}

	/**
	 * @Description:init Sina weibo info
	 */
	private void initSina() {
		// Sets Sina login and its callback URL; onActivityResult forwards login results to this
		// handler.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		mController.getConfig().setSinaCallbackUrl(
				"http://open.weibo.com/apps/");
	}

	/**
	 * @Description:init WeiXin PengYouQuan info
	 */
	private void initWeiXinPY() {
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setTitle("title!");
		wxCircleHandler.setTargetUrl("http://weixin.qq.com/");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @Description:init WeiXin info
	 */
	private void initWeiXin() {
		String appID = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.setTitle("title!");
		wxHandler.setTargetUrl("http://weixin.qq.com/");
		wxHandler.addToSocialSDK();

	}

	/**
	 * @param title
	 * @param share_url
	 * @param photo_url
	 * @Description : To share
	 *
	 */
	private void go2Share(String title, String share_url, String photo_url,
			String content_id) {

		// Title and URL are joined with no separator. For example, title "Sunset" and URL "u" give
		// "分享:Sunsetu".
		String share_string = "分享:" + title + share_url;

		// 设置分享内容
		mController.setShareContent(share_string);
		// 设置分享图片, 参数2为图片的url地址
		mController.setShareMedia(new UMImage(this, photo_url));
		// 需要删除的平台
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN,
				SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(share_string);
		weixinContent.setTargetUrl(share_url);
		mController.setShareMedia(weixinContent);

		// 朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(share_string);
		circleMedia.setTargetUrl(share_url);
		mController.setShareMedia(circleMedia);

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// The avatar and the name both open the author's profile, which needs user_id from the
		// detail reply.
		case R.id.nv_video_detail_heander:
			if (user_id != null) {
				trunMyActivity(user_id, self_id);
			} else {
				LogUtil.log("没有找到相关用户的信息");
			}
			break;
		case R.id.tv_video_detail_username:
			if (user_id != null) {
				trunMyActivity(user_id, self_id);
			} else {
				LogUtil.log("没有找到相关用户的信息");
			}
			break;
		case R.id.rl_video_detail_cover:
			// Only the first tap on an idle cover starts playback. The MediaPlayer is not built
			// here but in surfaceCreated, once the surface exists.
			if (isPlaying) {
				rl_video_detail_cover.setClickable(false);
			} else {
				iv_video_detail_cover.setVisibility(View.GONE);
				surface.setVisibility(View.VISIBLE);
				showProgressDialog();
				surfaceHolder = surface.getHolder();
				surfaceHolder.addCallback(this);
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				isPlaying = true;
			}
			break;
		case R.id.iv_zan:
			// The like state is null until the detail reply sets it, so the toggle is ignored.
			if (type == null) {
				break;
			}
			// The like is applied locally first: the state flips, the count label moves by one and
			// the icon changes, and then the request carries the new state. For example, label
			// "12" with state "like" becomes "unlike" and "11".
			if (type.equalsIgnoreCase("like")) {
				type = "unlike";
				showToast("不喜欢");
				zan_num = Integer.parseInt(tv_video_detail_like.getText()
						.toString());
				tv_video_detail_like.setText(String.valueOf(zan_num - 1));
				iv_zan.setBackgroundResource(R.drawable.icon_zan_3x);
			} else {
				type = "like";
				showToast("喜欢");
				zan_num = Integer.parseInt(tv_video_detail_like.getText()
						.toString());
				tv_video_detail_like.setText(String.valueOf(zan_num + 1));
				iv_zan.setBackgroundResource(R.drawable.icon_rover_zan_3x);
			}
			getLikeContentFromServer(softApplication.getUserId_2(), content_id);
			break;
		case R.id.tv_video_detail_like:
			// Same toggle as the heart icon, so tapping the count also likes or unlikes.
			if (type == null) {
				break;
			}
			if (type.equalsIgnoreCase("like")) {
				type = "unlike";
				showToast("不喜欢");
				zan_num = Integer.parseInt(tv_video_detail_like.getText()
						.toString());
				tv_video_detail_like.setText(String.valueOf(zan_num - 1));
				iv_zan.setBackgroundResource(R.drawable.icon_zan_3x);
			} else {
				type = "like";
				showToast("喜欢");
				zan_num = Integer.parseInt(tv_video_detail_like.getText()
						.toString());
				tv_video_detail_like.setText(String.valueOf(zan_num + 1));
				iv_zan.setBackgroundResource(R.drawable.icon_rover_zan_3x);
			}
			getLikeContentFromServer(softApplication.getUserId_2(), content_id);
			break;
		case R.id.tv_video_detail_songli:
			// The gift popup uses the author id, avatar and nickname saved when the content loaded.
			// All are null before that response arrives.
			StarTianqin.setData(user_id, avatar, nickname);
			Popwindow pop = new Popwindow(VideoDetailActivity.this, nickname);
			pop.showPopupWindow(view);
			break;
		case R.id.tv_video_detail_share:
			// Opens the share panel with whatever go2Share last set.
			mController.openShare(VideoDetailActivity.this, false);
			break;
		case R.id.tv_video_detail_jubao:
			// The report dialog opens only from the callback of the reason-list request.
			getReportListDataFromServer();
			break;
		case R.id.tv_video_detail_delete:
			showDeleteDialog();
			break;
		case R.id.tv_comment_submit:
			String comment = et_comment_content.getText().toString().trim();
			// A comment must be non-empty after trimming and at most 99 characters, because the
			// check is strictly under 100.
			if (!TextUtils.isEmpty(comment)) {
				if (comment.length() < 100) {
					getSubmitCommentFromServer(softApplication.getUserId_2(),
							content_id, comment);
					// The comment list reload is sent right after the submit request, not from its
					// callback.
					getCommentFromServer(content_id, page);
				} else {
					showToast("评论文字不能超过100");
				}
			} else {
				showToast("评论内容不能为空");
			}
			// The input is cleared in every case, including rejected comments.
			et_comment_content.setText("");
			break;
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void showDeleteDialog() {
		// A fresh dialog is built each time and kept in deletedialog so that the delete callback
		// can dismiss it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		deletedialog = builder.create();
		View view = View.inflate(this, R.layout.dialog_delete, null);
		TextView tv_delete_dialog_content = (TextView) view
				.findViewById(R.id.tv_delete_dialog_content);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_dialog_delete_sure);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_dialog_delete_cancel);
		if (content_type.equalsIgnoreCase("1")) {
			tv_delete_dialog_content.setText("是否确定删除本视频");
		} else {
			tv_delete_dialog_content.setText("是否确定删除本图片");
		}

		tv_sure.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// The dialog stays open after Confirm; only a successful delete reply dismisses it
				// and closes the activity.
				getDeleteContentFromServer(self_id, content_id);
			}


		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				deletedialog.dismiss();
			}
		});
		deletedialog.setView(view, 0, 0, 0, 0);
		deletedialog.show();
	}

	private void showJuBaoDialog(final List<ReportListBean> myList) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_jubao, null);
		ListView lv_dialog_list = (ListView) view
				.findViewById(R.id.lv_dialog_list);
		// Each row shows a reason's type_name. getItem returns null, so the click handler reads
		// the reason from myList by position. A null list gives an empty dialog.
		lv_dialog_list.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = View.inflate(VideoDetailActivity.this,
							R.layout.item_dialog_jubao, null);
				}
				TextView tv_dialog_item = (TextView) convertView
						.findViewById(R.id.tv_dialog_item);
				tv_dialog_item.setText(myList.get(position).type_name);
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return myList == null ? 0 : myList.size();
			}
		});
		lv_dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a reason closes this list and opens a confirmation that carries the
				// reason's name.
				dialog.dismiss();
				showJuBaoDialog2(myList.get(position).type_name);
			}
		});
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	private void showJuBaoDialog2(final String reportReason) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Kept in a field so that the Confirm handler can dismiss it.
		jubaodialog = builder.create();
		View view = getLayoutInflater().inflate(R.layout.dialog_jubao_2, null);
		TextView tv_dialog_sure = (TextView) view
				.findViewById(R.id.tv_dialog_sure);
		tv_dialog_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jubaodialog.dismiss();
				// Sends the report with type "2", the current content id and the chosen reason.
				getReportDataFromServer(softApplication.getUserId_2(), "2",
						content_id, reportReason);
			}
		});
		jubaodialog.setView(view, 0, 0, 0, 0);
		jubaodialog.show();
	}

	public void getDataFromServer(String content_id, String self_user_id,
			HashMap<String, String> page) {
		Request request = RequestMaker.getInstance().getContentItemRequest(
				content_id, self_user_id, page);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<ContentItemResponse>() {

					@Override
					public void onComplete(ContentItemResponse result,
							String resultString) {
						// The progress dialog is closed before any check, so failures do not leave
						// it showing.
						dismissProgressDialog();
						if (result != null) {
							// Only state 1 fills the views; other states are ignored without a
							// message.
							if (result.state == 1) {
								LogUtil.log("SAKI", 2, result.toString()
										+ "========");
								/**
								 * 1为视频 2为图片
								 */
								if (result.type.equalsIgnoreCase("1")) {
									tv_title.setText("视频详情");
									iv_video_detail_play
											.setVisibility(View.VISIBLE);
									rl_video_detail_cover
											.setOnClickListener(VideoDetailActivity.this);
								} else {
									tv_title.setText("图片详情");
									iv_video_detail_play
											.setVisibility(View.GONE);
								}
								tv_video_detail_username
										.setText(result.nick_name);
								String creat_time = result.creat_time;
								String time = "";
								// creat_time is read as seconds since the epoch and multiplied by
								// 1000 for Date. For example, "1500000000" becomes 1500000000000
								// ms. An empty value leaves the time blank.
								if (!TextUtils.isEmpty(creat_time)) {
									time = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm")
											.format(new Date(Long
													.parseLong(creat_time) * 1000));
								}
								tv_video_detail_time.setText(time);
								tv_video_detail_bofang_num
										.setText(result.play_number);
								tv_video_detail_videocontent
										.setText(result.title);
								tv_video_detail_like
										.setText(result.like_number);
								// Saved for the gift popup.
								avatar = result.avatar;
								nickname = result.nick_name;
								bitmapUtils.display(nv_video_detail_heander,
										result.avatar, config);
								// Videos show their cover image; pictures show the content itself.
								if (result.type.equalsIgnoreCase("1")) {
									bitmapUtils.display(iv_video_detail_cover,
											result.content_cover_url, config2);
								} else {
									bitmapUtils.display(iv_video_detail_cover,
											result.content_url, config2);
								}
								isLike = result.is_like;
								// Only "yes" counts as liked; any other value sets "unlike".
								if (result.is_like.equalsIgnoreCase("yes")) {
									type = "like";
									iv_zan.setBackgroundResource(R.drawable.icon_rover_zan_3x);
								} else {
									type = "unlike";
									iv_zan.setBackgroundResource(R.drawable.icon_zan_3x);
								}
								url = result.content_url;

								user_id = result.user_id;
								// The author sees the delete controls, and anyone else sees the
								// report controls.
								if (user_id.equalsIgnoreCase(self_id)) {
									tv_video_detail_jubao
											.setVisibility(View.GONE);
									iv_jubao.setVisibility(View.GONE);
									tv_video_detail_delete
											.setVisibility(View.VISIBLE);
									iv_delete.setVisibility(View.VISIBLE);
								} else {
									tv_video_detail_jubao
											.setVisibility(View.VISIBLE);
									iv_jubao.setVisibility(View.VISIBLE);
									tv_video_detail_delete
											.setVisibility(View.GONE);
									iv_delete.setVisibility(View.GONE);
								}
								// Stored for surfaceCreated, which plays this URL.
								content_url = result.content_url;
								String share_url = result.share_url;
								String share_title = result.title;
								String photo_url = result.content_cover_url;
								String content_id = result.content_id;
								// The share image is always the cover URL, for pictures too.
								go2Share(share_title, share_url, photo_url,
										content_id);
								int[] location = new int[2];
								iv_video_detail_cover
										.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
								// The screen position overwrites the window position just read
								// into the same array.
								iv_video_detail_cover.getLocationOnScreen(location);
								x = location[0];
								y = location[1];
								tagBeans = result.tagBeans;
								// A picture shows all of its tags at once. A video only sets
								// isShowTag, and updateThread shows its tags by time.
								if (tagBeans != null && tagBeans.size() != 0) {
									if (result.type.equalsIgnoreCase("2")) {
										ativ_tag.setVisibility(View.VISIBLE);
										for (TagBean tag : tagBeans) {
											// tag_location is "fx,fy", fractions of the screen
											// width. x = fx × W and y = y + fy × W −
											// Utils.dip2px(this, 50). For example, with
											// "0.5,0.25", W = 1080, y = 200 and dip2px returning
											// 150, the tag goes at (540, 320).
											String zuobiao = tag.tag_location;
											int num = zuobiao.indexOf(",");
											ativ_tag.addTextTag(tag.tag_name,
													tag.tag_url, (int) (Float
															.parseFloat(zuobiao
																	.substring(
																			0,
																			num)) * getScreenWidth()),
													(int) (y
															+ Float.parseFloat(zuobiao
																	.substring(num + 1))
															* getScreenWidth() - Utils
															.dip2px(
																	VideoDetailActivity.this,
																	50)));

										}
									} else {
										isShowTag = true;
									}
								}
							}
						} else {
							showToast("获取数据失败");
						}
					}
				});

	}

	public void getCommentFromServer(String content_id,
			HashMap<String, String> page) {
		Request request = RequestMaker.getInstance().getCommentRequest(
				content_id, page);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<CommentResponse>() {

			@Override
			public void onComplete(CommentResponse result, String resultString) {
				if (result != null) {
					// The total count updates on state 1. The list is handed to the adapter only
					// when hasMoreData is true, and it replaces the shown comments rather than
					// adding to them.
					if (result.state == 1) {
						tv_pinglun_sum_num.setText("评论   "
								+ result.comment_all_number);
						if (result.hasMoreData) {
							adapter.setData(result.comment_list);
							adapter.notifyDataSetChanged();
							LogUtil.log("FFFFFFFFFFFFFFFFFFFFF"
									+ result.comment_list.toString());
						}
					}
				}
			}
		});

	}

	/**
	 * Opens MyActivity for userId; selfUserId is not passed on.
	 */
	public void trunMyActivity(String userId, String selfUserId) {
		Intent intent = new Intent(this, MyActivity.class);
		intent.putExtra("user_id", userId);
		startActivity(intent);
	}

	/**
	 * Same as trunMyActivity, but opens OtherActivity.
	 */
	public void trunOtherActivity(String userId, String selfUserId) {
		Intent intent = new Intent(this, OtherActivity.class);
		intent.putExtra("user_id", userId);
		startActivity(intent);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		LogUtil.log("fuck===========");
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(surfaceHolder);

		try {
			player.setDataSource(this.content_url);
			// Preparation runs asynchronously; playback starts in onPrepared.
			player.prepareAsync();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					player.release();
					iv_video_detail_cover.setVisibility(View.VISIBLE);
					iv_video_detail_play.setVisibility(View.VISIBLE);
					surface.setVisibility(View.GONE);
					rl_video_detail_cover.setClickable(true);
					player = null;
					isPlaying = false;
				}
			});
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


				@Override
				public void onPrepared(MediaPlayer mp) {
					dismissProgressDialog();
					player.start();
					isPlaying = true;
					handler.post(updateThread);
					tv_video_detail_bofang_num
							.setText((Integer.parseInt(tv_video_detail_bofang_num
									.getText().toString()) + 1)
									+ "");
					tongJiCount("play", content_id, null, "true");

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sends a statistics event; the reply is not acted on.
	 */
	public void tongJiCount(String stats_type, String stats_id,
			String stats_from, String stats_return) {
		Request request = RequestMaker.getInstance().tongJiCount(stats_type,
				stats_id, stats_from, stats_return);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<PlayResponse>() {

			@Override
			public void onComplete(PlayResponse result, String resultString) {
				if (result != null) {
					int state = result.state;
				}
			}
		});

	}

	// Shows the tag whose time is within 500 ms of the playback position
	Runnable updateThread = new Runnable() {
		@Override
		public synchronized void run() {
			if (player != null && player.isPlaying()) {
				if(isShowTag){
					if (player.getCurrentPosition() < player.getDuration()) {

						for (TagBean tag : tagBeans) {
							int currentPosition = player.getCurrentPosition();
							Log.i("TAG", "currentPosition = " + currentPosition);
							if (currentPosition + 500 >= Float.valueOf(tag.tag_time) * 1000 &&
									currentPosition - 500 <= Float.valueOf(tag.tag_time) * 1000) {
								ativ_tag.setVisibility(View.VISIBLE);
								String zuobiao = tag.tag_location;
								int num = zuobiao.indexOf(",");
								ativ_tag.addTextTag(
										tag.tag_name,
										tag.tag_url,
										(int) (Float.parseFloat(zuobiao
												.substring(0, num)) * getScreenWidth()),
										(int) (y
												+ Float.parseFloat(zuobiao
														.substring(num + 1))
												* getScreenWidth() - Utils
												.dip2px(
														VideoDetailActivity.this,
														50)));
								break;
							} else {
								ativ_tag.removeAllViews();
								ativ_tag.setVisibility(View.GONE);
							}
						}
					}
				}
			
				// Reposts itself only while the player is playing, so polling ends when playback
				// stops or the player is nulled.
				handler.postDelayed(updateThread, 100);
			}
		}

	};

	/**
	 * Handles messages whose what is 1 and that carry a TagBean in obj; onDestroy clears and nulls
	 * it.
	 */
	Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				TagBean tag = (TagBean) msg.obj;
				tag.tag_location.indexOf(",");
			}
		}
	};

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is stopped only while playing; releasing is always needed.
		if (player != null) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		// Pending callbacks are removed before the handler is nulled, because updateThread reposts
		// through handler.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
			handler2 = null;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh(RefreshableView view) {
	}

	/**
	 * Passes the login result to the SSO handler registered for this request code so that a login
	 * started from the share panel can complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void getReportListDataFromServer() {
		Request request = RequestMaker.getInstance().getReportListRequest();
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<ReportListResponse>() {

					@Override
					public void onComplete(ReportListResponse result,
							String resultString) {
						if (result != null) {
							// The reasons dialog opens only on state 1; a null result shows the
							// failure toast.
							if (result.state == 1) {
								final List<ReportListBean> report_list = result.report_list;
								showJuBaoDialog(report_list);
							}
						} else {
							showToast("获取数据失败");
						}
					}
				});
	}

	public void getReportDataFromServer(String report_user_id,
			String report_type, String report_object_id, String report_reason) {
		Request request = RequestMaker.getInstance().getReportList(
				report_user_id, report_type, report_object_id, report_reason);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<JuBaoResponse>() {

					@Override
					public void onComplete(JuBaoResponse result,
							String resultString) {
						if (result != null) {
							// Success shows a toast; other states are silent.
							if (result.state == 1) {
								showToast("举报成功");
							}
						} else {
							showToast("获取数据失败");
						}
					}
				});
	}

	public void getSubmitCommentFromServer(String user_id,
			String content_id, String comment_content) {
		Request request = RequestMaker.getInstance().getSubmitComment(user_id,
				content_id, comment_content);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<JuBaoResponse>() {

					@Override
					public void onComplete(JuBaoResponse result,
							String resultString) {
						if (result != null) {
							// Confirms a posted comment; the list reload is sent separately by the
							// click handler.
							if (result.state == 1) {
								showToast("评论成功");
							}
						} else {
							showToast("获取数据失败");
						}
					}
				});
	}

	/**
	 * Sends the current type field, which the click handler has already flipped, so the request
	 * carries the new state.
	 */
	public void getLikeContentFromServer(String user_id, String content_id) {
		Request request = RequestMaker.getInstance().getLikeContent(user_id,
				content_id, type);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<JuBaoResponse>() {

					@Override
					public void onComplete(JuBaoResponse result,
							String resultString) {
						LogUtil.log("SAKI", 2, "访问成功＋＋＋＋＋＋＋＋");
						if (result != null) {
							// Only a null reply is reported; the local count and icon stay as
							// changed.
							int state = result.state;
						} else {
							showToast("点赞失败");
						}
					}
				});
	}

	public void getDeleteContentFromServer(String user_id, String content_id) {
		// The request takes the content id first and the user id second.
		Request request = RequestMaker.getInstance().getDeleteContent(
				content_id, user_id);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<DeleteContentResponse>() {

					@Override
					public void onComplete(DeleteContentResponse result,
							String resultString) {
						if (result != null) {
							if (result.state == 1) {
								LogUtil.log("SAKI", 2,
										"访问成功＋＋＋＋＋＋＋＋");
								deletedialog.dismiss();
								// Tells the listing which item to drop, by content kind and the
								// list position from the launching intent, then closes this
								// screen.
								if (content_type.equalsIgnoreCase("1")) {
									Intent broadIntent = new Intent(
											"com.dorvatia.hezong.DELETE_VIDEO");
									broadIntent.putExtra("position", position);
									sendBroadcast(broadIntent);
								} else {
									Intent broadIntent = new Intent(
											"com.dorvatia.hezong.DELETE_PIC");
									broadIntent.putExtra("position", position);
									sendBroadcast(broadIntent);
								}
								finish();
							}
						} else {
							showToast("获取数据失败");
						}
					}
				});
	}
	


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this,MyActivity.class);
		// The clicked row's position indexes the adapter's data, and its Comment's user_id opens
		// that commenter's profile.
		intent.putExtra("user_id", ((Comment) adapter.getData().get(position)).user_id);
		startActivity(intent);
	}



}
