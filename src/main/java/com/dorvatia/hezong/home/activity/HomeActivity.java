package com.dorvatia.hezong.home.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.about.AboutDorvatiaActivity;
import com.dorvatia.hezong.db.entity.MsgEntity;
import com.dorvatia.hezong.dynamic.FriendsDynamicActivity;
import com.dorvatia.hezong.feedback.FeedbackActivity;
import com.dorvatia.hezong.ffmpeg.FFmpegRecorderActivity;
import com.dorvatia.hezong.ffmpeg.takepic.CameraActivity;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.gift.GetGiftListActivity;
import com.dorvatia.hezong.gift.SendGiftListActivity;
import com.dorvatia.hezong.home.fragment.BangDanFragment;
import com.dorvatia.hezong.home.fragment.GuangChangFragment;
import com.dorvatia.hezong.home.response.UnreadCommentResponse;
import com.dorvatia.hezong.msg.activity.CommentMsgActivity;
import com.dorvatia.hezong.msg.activity.SystemMsgActivity;
import com.dorvatia.hezong.my.MyActivity;
import com.dorvatia.hezong.my.bean.OtherResponse;
import com.dorvatia.hezong.util.StringUtil;
import com.dorvatia.hezong.view.CircularImage;
import com.dorvatia.hezong.welcom.WelcomActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.slidingmenu.lib.SlidingMenu;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

import org.json.JSONObject;

/**
 * 主界面
 */
public class HomeActivity extends BaseActivity {

	/** 管理fragment清单界面 **/
	private FragmentTransaction transaction;

	/** 拍摄按钮 **/
	private ImageView iv_camare;

	/** 广场 **/
	private TextView tv_guangchang, tv_bangdan;
	private LinearLayout ll_bangdan_home_activity, ll_guangchang_home_activity;
	private View view_a_guangchang_home, view_b_guangchang_home;
	private ImageView iv_bangdan, iv_guangchang;
	private LinearLayout ll_fragmentLayout;
	private GuangChangFragment fragment_guangchang;
	private BangDanFragment fragment_bangdan;

	/********************************** 滑动菜单代码段 ********************************/

	public SlidingMenu menu;

	/************** 滑动菜单header部分 *************/
	/** 头像 **/
	private CircularImage header_user_img;
	/** 头像用 **/
	public BitmapUtils bitmapUtils;
	public BitmapDisplayConfig config;

	private TextView tv_username;

	private TextView tv_user_level_descript;

	/** 滑动菜单header部分 **/

	/************** 滑动菜单的view部分 ******************/

	/** 系统消息 **/
	private TextView tv_system_msg;
	/** 内容评论 **/
	private TextView tv_content_commend;
	/** 好友动态 **/
	private TextView tv_friends_update;
	/** 获得的礼物 **/
	private TextView tv_get_gift;
	/** 发出的礼物 **/
	private TextView tv_send_gift;
	/** 意见反馈 **/
	private TextView tv_idea_back;
	/** 关于范星 **/
	private TextView tv_about_dorvatia;
	/** 清除缓存 **/
	private TextView tv_clear_memoray;
	/** 退出登录 **/
	private TextView tv_exit;
	/** 系统消息与内容评论的未读数量 **/
	private TextView tv_system_commend, iv_content_commend;

	/** Slidingmenu的部分 **/

	/** 展示toast **/
	private Toast toast;

	public String nickName;
	public String avatar;
	public String user_level;
	public String user_level_description;

	/** 只做网络请求是否成功的标志 **/
	public int tag;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.home_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {

		registerReceiver(receiver, new IntentFilter(
				"com.dorvatia.hezong.REFRESH_HEADER"));
		registerReceiver(pinglunReceiver, new IntentFilter(
				"com.dorvatia.hezong.NEW_PINGLUN_NUM"));

	}

	@Override
	public void initView() {

		// 滑动菜单
		initSlidingMenu();
		// 拍照按钮
		iv_camare = (ImageView) findViewById(R.id.iv_camare);
		// 广场
		ll_fragmentLayout = (LinearLayout) findViewById(R.id.ll_fragment);
		tv_guangchang = (TextView) findViewById(R.id.tv_guangchang);
		tv_bangdan = (TextView) findViewById(R.id.tv_bangdan);
		ll_bangdan_home_activity = (LinearLayout) findViewById(R.id.ll_bangdan_home_activity);
		ll_guangchang_home_activity = (LinearLayout) findViewById(R.id.ll_guangchang_home_activity);
		view_a_guangchang_home = (View) findViewById(R.id.view_a_guangchang_home);
		view_b_guangchang_home = (View) findViewById(R.id.view_b_guangchang_home);

		iv_bangdan = (ImageView) findViewById(R.id.iv_bangdan);
		iv_guangchang = (ImageView) findViewById(R.id.iv_guangchang);

		ll_bangdan_home_activity.setOnClickListener(this);
		ll_guangchang_home_activity.setOnClickListener(this);

		iv_camare.setOnClickListener(this);

		// 广场fragment
		fragment_guangchang = new GuangChangFragment();
		fragment_guangchang.setSliMenu(menu, getScreenWidth());
		// 榜单fragment
		fragment_bangdan = new BangDanFragment();
		fragment_bangdan.setSliMenu(menu);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.ll_fragment, fragment_guangchang).commit();

	}

	@Override
	public void dealLogicAfterInitView() {
		prepare4UmengUpdate();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		unregisterReceiver(pinglunReceiver);
		super.onDestroy();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		/** 主页上广场与榜单的切换按钮点击事件 **/
		case R.id.ll_guangchang_home_activity:
			tv_guangchang.setTextColor(getResources().getColor(
					R.color.bg_green_normal));
			tv_bangdan.setTextColor(getResources().getColor(
					R.color.bg_gray_normal));
			iv_bangdan.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv_bangdan.setImageResource(R.drawable.btn_billboard);
			iv_guangchang.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv_guangchang.setImageResource(R.drawable.btn_home_active);
			view_a_guangchang_home.setVisibility(View.VISIBLE);
			view_b_guangchang_home.setVisibility(View.GONE);
			transaction = getSupportFragmentManager().beginTransaction();
			if (fragment_bangdan.isAdded()) {
				transaction.hide(fragment_bangdan);
			}
			if (fragment_guangchang.isAdded()) {
				transaction.show(fragment_guangchang).commit();
			} else {
				transaction.add(R.id.ll_fragment, fragment_guangchang).commit();
			}

			break;
		case R.id.ll_bangdan_home_activity:
			tv_guangchang.setTextColor(getResources().getColor(
					R.color.bg_gray_normal));
			tv_bangdan.setTextColor(getResources().getColor(
					R.color.bg_green_normal));
			iv_bangdan.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv_bangdan.setImageResource(R.drawable.btn_billboard_active);
			iv_guangchang.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			iv_guangchang.setImageResource(R.drawable.btn_home);
			view_a_guangchang_home.setVisibility(View.GONE);
			view_b_guangchang_home.setVisibility(View.VISIBLE);
			transaction = getSupportFragmentManager().beginTransaction();
			if (fragment_guangchang.isAdded()) {
				transaction.hide(fragment_guangchang);
			}
			if (fragment_bangdan.isAdded()) {
				transaction.show(fragment_bangdan).commit();
			} else {
				transaction.add(R.id.ll_fragment, fragment_bangdan).commit();
			}
			break;
		case R.id.iv_camare:// 启动摄像界面
			initPopwindow(iv_camare);
			break;
		/*********** 以下为左侧滑动菜单的点击事件 *************/
		case R.id.header_user_img:
			Intent intent_img = new Intent(HomeActivity.this, MyActivity.class);
			intent_img.putExtra("user_id", softApplication.getUserId_2());
			startActivity(intent_img);
			break;
		case R.id.tv_username:
			Intent intent_username = new Intent(HomeActivity.this,
					MyActivity.class);
			intent_username.putExtra("user_id", softApplication.getUserId_2());
			startActivity(intent_username);
			break;
		case R.id.tv_system_msg:
			tv_system_commend.setVisibility(View.GONE);
			Intent intent_system_msg = new Intent(HomeActivity.this,
					SystemMsgActivity.class);
			startActivity(intent_system_msg);
			softApplication.setPingLunZero();
			break;
		case R.id.tv_content_commend:
			Intent intent_comment_msg = new Intent(HomeActivity.this,
					CommentMsgActivity.class);
			startActivity(intent_comment_msg);
			iv_content_commend.setVisibility(View.GONE);
			break;
		case R.id.tv_friends_update:
			// 好友动态
			Intent intent_friends_dynamic = new Intent(HomeActivity.this,
					FriendsDynamicActivity.class);
			startActivity(intent_friends_dynamic);
			break;
		case R.id.tv_get_gift:
			// 获得的礼物
			Intent intent_tv_get_gift = new Intent(HomeActivity.this,
					GetGiftListActivity.class);
			startActivity(intent_tv_get_gift);
			break;
		case R.id.tv_send_gift:
			// 发出的礼物
			Intent intent_send_gift_list = new Intent(HomeActivity.this,
					SendGiftListActivity.class);
			startActivity(intent_send_gift_list);
			break;
		case R.id.tv_idea_back:
			// 意见反馈
			Intent intent_feedback = new Intent(HomeActivity.this,
					FeedbackActivity.class);
			startActivity(intent_feedback);
			break;
		case R.id.tv_about_dorvatia:
			// 关于范星
			Intent intent_about = new Intent(HomeActivity.this,
					AboutDorvatiaActivity.class);
			startActivity(intent_about);
			break;
		case R.id.tv_clear_memoray:
			// 清除缓存
			bitmapUtils.clearCache();
			clearCacheFolder(
					softApplication.getCacheDir(),
					System.currentTimeMillis());
			Toast.makeText(HomeActivity.this, "缓存清除完毕", Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.tv_exit:
			// 退出登录
			softApplication.setIsLogin(false);
			softApplication.setUserLoginInfo("", "");
			softApplication.setUserId("");
			softApplication.setToken("");
			Intent intent_exit = new Intent(HomeActivity.this,
					WelcomActivity.class);

			//跳转到 欢迎页面
			intent_exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_exit);
			
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 递归删除目录下最后修改时间早于给定时间的文件
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	protected void onStop() {
		if (menu != null && softApplication.getIsToggle()) {
			menu.toggle();
		}
		super.onStop();
	}

	/*********************************** 方法 ****************************************/

	public void initSlidingMenu() {
		menu = new SlidingMenu(this);
		menu.setMode(SlidingMenu.LEFT);
		// 设置你需要滑动，剩余窗格的距离
		menu.setBehindOffsetRes(R.dimen.towhondred_for_dp);
		// 设置滑动时拉出的渐变效果的变化程度
		menu.setFadeDegree(0.35f);
		// 设置此菜单附加到哪一个活动（Activity）的实现方法
		// SLIDING_WINDOW：菜单到目标Activity的顶部，此实现比较简单适合临时窗格。
		// SLIDING_CONTENT：内容Activity会清除，会嵌入在目标Activity中。
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.slidingmenu_left);

		softApplication.setIsToggle(false);

		// 初始化滑动界面的内容
		findViewForSliding();

		menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				softApplication.setIsToggle(true);

				if (tag != 1) {
					getUserInfoFromServer();
				}
			}
		});

		menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {

			@Override
			public void onClose() {
				softApplication.setIsToggle(false);
			}
		});
	}

	/**
	 * 初始化左侧菜单的内容
	 */
	public void findViewForSliding() {

		tv_system_msg = (TextView) findViewById(R.id.tv_system_msg);
		tv_content_commend = (TextView) findViewById(R.id.tv_content_commend);
		tv_friends_update = (TextView) findViewById(R.id.tv_friends_update);
		tv_get_gift = (TextView) findViewById(R.id.tv_get_gift);
		tv_send_gift = (TextView) findViewById(R.id.tv_send_gift);
		tv_idea_back = (TextView) findViewById(R.id.tv_idea_back);
		tv_about_dorvatia = (TextView) findViewById(R.id.tv_about_dorvatia);
		tv_clear_memoray = (TextView) findViewById(R.id.tv_clear_memoray);

		header_user_img = (CircularImage) findViewById(R.id.header_user_img);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_user_level_descript = (TextView) findViewById(R.id.tv_user_level_descript);

		tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_system_commend = (TextView) findViewById(R.id.iv_system_commend);
		iv_content_commend = (TextView) findViewById(R.id.iv_content_commend);

		tv_system_commend.setText(softApplication.getNewPingLunNum() + "");
		if (softApplication.getNewPingLunNum() == 0) {
			tv_system_commend.setVisibility(View.GONE);
		} else {
			tv_system_commend.setVisibility(View.VISIBLE);
		}

		getUnreadCommentFromServer();

		// 使用自己方法去设置图片
		bitmapUtils = new BitmapUtils(this);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.btn_wechat));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.btn_weibo));

		// 设置图片自动旋转
		config.setAutoRotation(true);
		// 不显示原图
		config.setShowOriginal(false);

		bitmapUtils.display(header_user_img, avatar, config);

		tv_system_msg.setOnClickListener(this);
		tv_content_commend.setOnClickListener(this);
		tv_friends_update.setOnClickListener(this);
		tv_get_gift.setOnClickListener(this);
		tv_send_gift.setOnClickListener(this);
		tv_idea_back.setOnClickListener(this);
		tv_about_dorvatia.setOnClickListener(this);
		tv_clear_memoray.setOnClickListener(this);
		header_user_img.setOnClickListener(this);
		tv_username.setOnClickListener(this);
		tv_exit.setOnClickListener(this);

	}

	public void getUserInfoFromServer() {
		Request request = RequestMaker.getInstance().getUserRequest(
				softApplication.getUserId_2(), softApplication.getUserId_2());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OtherResponse>() {

			@Override
			public void onComplete(OtherResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.state.equalsIgnoreCase("1")) {
						nickName = result.nick_name;
						avatar = result.avatar;
						user_level = result.user_level;
						user_level_description = result.user_level_description;

						tv_username.setText(nickName);
						softApplication.setUserNickName(nickName);
						bitmapUtils.display(header_user_img, avatar);
						tv_user_level_descript
								.setText(user_level_description);
						tag = 1;
					}
				}
			}
		});

	}

	public void getUnreadCommentFromServer() {
		Request request = RequestMaker.getInstance().getUnreadCommentRequest(
				softApplication.getUserId_2());
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<UnreadCommentResponse>() {

			@Override
			public void onComplete(UnreadCommentResponse result,
					String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.state.equalsIgnoreCase("1")) {
						if (!result.count.equals("0")) {
							iv_content_commend.setVisibility(View.VISIBLE);
							iv_content_commend.setText(result.count);

						} else {
							iv_content_commend.setVisibility(View.GONE);
						}
					}
				}
			}
		});

	}

	// 在HomeActivity 实现返回键时退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (softApplication.getIsToggle()) {
				menu.toggle();
			} else {
				AlertDialog isExit = new AlertDialog.Builder(HomeActivity.this)
						.create();
				// 设置对话框标题
				isExit.setTitle("系统提示");
				// 设置对话框消息
				isExit.setMessage("确定要退出吗");
				// 添加选择按钮并注册监听
				isExit.setButton("确定", listener);
				isExit.setButton2("取消", listener);
				// 显示对话框
				isExit.show();
			}
		}
		return false;
	}

	/** 监听对话框里面的button点击事件 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
				softApplication.quit();
				break;
			case AlertDialog.BUTTON_NEGATIVE:// "取消"按钮不做处理
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 拍摄按钮popwindow
	 */
	public void initPopwindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.activity_home_popwindow, null);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		ImageView iv_touch_activity_home_pop_left = (ImageView) contentView
				.findViewById(R.id.iv_touch_activity_home_pop_left);

		ImageView iv_touch_activity_home_pop_right = (ImageView) contentView
				.findViewById(R.id.iv_touch_activity_home_pop_right);

		LinearLayout ll_touch_activity_home_pop_bg = (LinearLayout) contentView
				.findViewById(R.id.ll_touch_activity_home_pop_bg);

		iv_touch_activity_home_pop_left
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_pic = new Intent(HomeActivity.this,
								CameraActivity.class);
						startActivity(intent_pic);
						popupWindow.dismiss();
					}
				});

		iv_touch_activity_home_pop_right
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent_pic = new Intent(HomeActivity.this,
								FFmpegRecorderActivity.class);
						intent_pic.putExtra("type", "video");
						startActivity(intent_pic);
						popupWindow.dismiss();
					}
				});

		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");

				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.touch_andorid_camer_background));
		ll_touch_activity_home_pop_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorvatia.hezong.REFRESH_HEADER")) {
				getUserInfoFromServer();
			}
		}
	};

	private BroadcastReceiver pinglunReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dorvatia.hezong.NEW_PINGLUN_NUM")) {
				tv_system_commend
						.setText(softApplication.getNewPingLunNum() + "");
				if (softApplication.getNewPingLunNum() == 0) {
					tv_system_commend.setVisibility(View.GONE);
				} else {
					tv_system_commend.setVisibility(View.VISIBLE);
				}

				// 拿到系统通知类
				MsgEntity msg = (MsgEntity) intent
						.getSerializableExtra("entity");

				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
						HomeActivity.this).setContentTitle(msg.title)
						.setContentText(msg.msg_content);

				// 在通知栏上点击此通知后自动清除此通知(对应Notification.FLAG_AUTO_CANCEL)
				mBuilder.setAutoCancel(true);
				mBuilder.setTicker("New message");// 第一次提示消息的时候显示在通知栏上
				mBuilder.setNumber(12);
			}
		}
	};

	/*************************** 在线配置与强制更新 *****************************/

	private void prepare4UmengUpdate() {
	    OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext(), "YOUR_UMENG_APPKEY", null);
	    OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener() {
	    	
	        public void onDataReceived(final JSONObject json) {
	        	new Handler(getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if(json != null){
							String update_mode = json.optString("update_mode");
							
							if (!StringUtil.isNotNull(update_mode)) {
								return;
							}		
							String [] mUpdateModeArray = convertStrToArray(update_mode);
							
							UmengUpdateAgent.setUpdateOnlyWifi(false); // 目前我们默认在Wi-Fi接入情况下才进行自动提醒。如需要在其他网络环境下进行更新自动提醒，则请添加该行代码
							UmengUpdateAgent.update(HomeActivity.this);
							
							 String curr_version_name = null;
							
							//获得当前版本
							try {
							    PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
							    curr_version_name = packageinfo.versionName;

							} catch (PackageManager.NameNotFoundException e) {
							    e.printStackTrace();
							}
							
							//比较版本，配置格式为 版本号,是否强制更新(y) 成对出现
							for(int i = 0; i + 1 < mUpdateModeArray.length; i = i + 2) {
							if(mUpdateModeArray[i].equals(curr_version_name)) {
								if(mUpdateModeArray[i + 1].equals("y")) {
									UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener(){

									        @Override
									        public void onClick(int status) {
									            switch (status) {
									            case 5:
									                break;
									            default:
									                //如果用户不升级该版本
									                Toast.makeText(getApplicationContext(), "非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_LONG).show();
									                softApplication.quit();
									                break;
									            }
									        }

									});
									return;
								} else {
									UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener(){

								        @Override
								        public void onClick(int status) {
								        }

									});
								return;
								}
									
							}
							}	
						}
					}
	        	});
	        }     	
	    });
	}
	
	//转换为String[]数组
	public String[] convertStrToArray(String update_mode) {
	    String[] strArray = null;
	    strArray = update_mode.split(",");  //用,分割
	    return strArray;
	}
	
	//获取版本号
	public String getVersion() {
	   String version="找不到版本号";
	   try {
	      PackageManager manager = this.getPackageManager();
	      PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
	      version = info.versionName;
	   } catch (Exception e) {
	      e.printStackTrace();
	   }
	   return version;
	}
}
