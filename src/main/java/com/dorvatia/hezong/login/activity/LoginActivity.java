/*
 * Drives the login screen: a username and password form plus Sina Weibo, WeChat and QQ sign-in
 * through the Umeng social service kept in mController. The platform handlers are registered in
 * dealLogicBeforeInitView, before any click can start an OAuth flow, and onActivityResult hands
 * SSO results back to the handler that matches the request code. Every login path shows a progress
 * dialog when clicked and ends in one of two calls: getDataFromServer for the password form, or
 * getOtherDataFromServer with the platform's nickname, token and avatar. When the server returns
 * state "1", both store the user id, token and nickname in softApplication and call
 * trunToActivity, which broadcasts a header refresh and opens HomeActivity.
 */
package com.dorvatia.hezong.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvatia.hezong.R;
import com.dorvatia.hezong.framework.activity.BaseActivity;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.network.RequestMaker;
import com.dorvatia.hezong.home.activity.HomeActivity;
import com.dorvatia.hezong.login.bean.LoginBean;
import com.dorvatia.hezong.login.bean.LoginResponse;
import com.dorvatia.hezong.login.bean.OtherLoginBean;
import com.dorvatia.hezong.login.bean.OtherLoginResponse;
import com.dorvatia.hezong.util.LogUtil;
import com.dorvatia.hezong.util.Utils;
import com.dorvatia.hezong.welcom.WelcomActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity {
	private TextView tv_title;
	private ImageView iv_left;
	private TextView tv_forget_psw;
	private Button login_button_next;
	private EditText login_et_name;
	private EditText login_et_psw;
	private ImageView login_iv_wechat;
	private ImageView login_iv_weibo;
	private ImageView login_iv_qq;
	/**
	 * Used by every third-party flow and by onActivityResult. It is assigned in
	 * dealLogicBeforeInitView, so it stays null until that hook has run.
	 */
	private UMSocialService mController;
	

	@Override
	public void setContentLayout() {
		setContentView(R.layout.login);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The Sina, WeChat and QQ handlers are attached to this controller below, so they are in
		// place before weiboLogin, weixinLogin or qqLogin calls doOauthVerify.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// 设置新浪SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this,"YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	@Override
	public void initView() {
		iv_left = (ImageView) findViewById(R.id.iv_left);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_forget_psw = (TextView) findViewById(R.id.tv_forget_psw);
		login_button_next = (Button) findViewById(R.id.login_button_next);
		login_et_name = (EditText) findViewById(R.id.login_et_name);
		login_et_psw = (EditText) findViewById(R.id.login_et_psw);
		login_iv_wechat = (ImageView) findViewById(R.id.login_iv_wechat);
		login_iv_weibo = (ImageView) findViewById(R.id.login_iv_weibo);
		login_iv_qq = (ImageView) findViewById(R.id.login_iv_qq);

		// 设置监听器
		login_iv_qq.setOnClickListener(this);// qq登录
		login_iv_wechat.setOnClickListener(this);// 微信登录
		login_iv_weibo.setOnClickListener(this);// 微博登录

		tv_forget_psw.setOnClickListener(this);// 忘记密码
		login_button_next.setOnClickListener(this);// 登录
		iv_left.setOnClickListener(this);// 返回上一页
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_title.setText("登录");
		// 为“忘记密码”设置下划线
		tv_forget_psw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 去掉字体边缘的毛边
		tv_forget_psw.getPaint().setAntiAlias(true);
		// 获取保存的用户名和密码
		if(softApplication.getUserLoginUserName() != null && softApplication.getUserLoginPassWord() != null){
			// This line runs only when both stored values are non-null. If either one is missing,
			// neither field is prefilled.
			login_et_name.setText(softApplication.getUserLoginUserName());
			login_et_psw.setText(softApplication.getUserLoginPassWord());
		}
	}

	@Override
	protected void onStop() {
		// Hides the keyboard for both fields when the screen stops, for example when
		// ForgetPswActivity or HomeActivity is opened over it.
		Utils.hidenSoftInput(this, login_et_name, login_et_psw);
		super.onStop();
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.login_button_next:// 登录
			String user_name = login_et_name.getText().toString();// 获取用户名
			String password = login_et_psw.getText().toString();// 获取密码

			// An empty name or password is ignored without a dialog, request or message. The
			// values are not trimmed, so a single space counts as input.
			if (!user_name.equals("") && !password.equals("")) {

				// 请求服务器
				showProgressDialog("登录中...");
				// The progress dialog shown above is dismissed in this request's response
				// callback, whatever the result.
				getDataFromServer(user_name, password, "android");
			}
			break;
		case R.id.tv_forget_psw:// 忘记密码监听事件
			Intent intent_forgetpsw = new Intent(this,ForgetPswActivity.class);
			startActivity(intent_forgetpsw);
			break;
		case R.id.login_iv_wechat:
			// The dialog stays up for the whole OAuth round trip. It is dismissed on error or
			// cancel, when the profile fetch fails, or in the server response callback.
			showProgressDialog("登录中...");
			// 实现微信登录逻辑
			weixinLogin();
			break;
		case R.id.login_iv_weibo:// 新浪微博登录
			showProgressDialog("登录中...");
			// 微博登录逻辑实现
			weiboLogin();
			break;
		case R.id.login_iv_qq:
			showProgressDialog("登录中...");
			// QQ登录逻辑实现
			qqLogin();
			break;
		case R.id.iv_left:// 页面返回
			// 直接跳转到我们的启动页面
			Intent intent = new Intent(this, WelcomActivity.class);
			// Goes to the welcome screen instead of the previous screen. CLEAR_TOP drops any
			// activities above an existing WelcomActivity in the task, and finish removes this
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the password login request. On state "1" it stores the session (login flag, user id,
	 * token, the typed credentials, the nickname, and bean.user_name through setUserModel) and
	 * then leaves for HomeActivity. Any other state clears the login flag and shows the server's
	 * msg. A null result only dismisses the dialog and shows no message.
	 */
	public void getDataFromServer(final String user_name, final String password, String login_from) {
		Request request = RequestMaker.getInstance().getLoginRequest(user_name,password, login_from);
		getNetWorkDate(request,new HttpRequestAsyncTask.OnCompleteListener<LoginResponse>(){
			@Override
			public void onComplete(LoginResponse result, String resultString) {
				dismissProgressDialog();// 取消对话框
				if (result != null) {
					LogUtil.log("================" + result.toString());
					// Only the exact string "1" counts as success. Any other value, such as "0",
					// takes the failure branch.
					if (result.bean.state.equals("1")) {
						softApplication.setIsLogin(true);
						LoginBean bean = result.bean;
						String token = bean.token;// 获取服务器的token
						String user_id = bean.user_id;// 获取用户id
						softApplication.setUserId(user_id);
						softApplication.setToken(token);
						// The credentials saved here are the ones the user typed, captured as
						// final parameters, not values taken from the response.
						softApplication.setUserLoginInfo(user_name, password);
						softApplication.setUserNickName(bean.user_nick_name);
						softApplication.setUserModel(bean.user_name);
						trunToActivity();
					} else {
						softApplication.setIsLogin(false);
						Toast.makeText(LoginActivity.this, result.bean.msg,
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	

	/**
	 * Completes a third-party login by sending the platform nickname, token, avatar and a readable
	 * platform label to the server. Unlike the password path, it stores no credentials. A state
	 * other than "1" and a null result both show the same generic failure toast.
	 */
	public void getOtherDataFromServer(final String nick_name, final String token, final String avatar, String from) {
		Request request=RequestMaker.getInstance().getOhterLoginRequest(nick_name, token, avatar, from);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<OtherLoginResponse>() {
			@Override
			public void onComplete(OtherLoginResponse result, String resultString) {
				dismissProgressDialog();// 取消对话框
				 if (result != null) {
					LogUtil.log("================" + result.toString());
					String state = result.bean.state;
					if (state.equals("1")) {
						softApplication.setIsLogin(true);
						OtherLoginBean bean = result.bean;
						String token = bean.token;// 获取服务器的token
						String user_id = bean.user_id;// 获取用户id
						softApplication.setUserId(user_id);
						softApplication.setToken(token);
						softApplication.setUserNickName(bean.nickname);
						trunToActivity();
					} else {
						softApplication.setIsLogin(false);
						LogUtil.log("state==" + state);
						Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
				} 
				
			}
		});
	}

	/**
	 * The broadcast is sent before navigation, so receivers can refresh their header with
	 * comeFrom=login. HomeActivity is then brought forward with CLEAR_TOP, and this screen is
	 * finished so that Back does not return to login.
	 */
	public void trunToActivity() {
		Intent broadIntent = new Intent("com.dorvatia.hezong.REFRESH_HEADER");
		broadIntent.putExtra("comeFrom", "login");
		sendBroadcast(broadIntent);

		Intent intent_home = new Intent(this, HomeActivity.class);// 跳转到首页
		intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_home);
		finish();
	}

	/**
	 * 实现新浪微博授权
	 */
	public void weiboLogin() {
		// Authorisation counts as successful only when the returned bundle has a non-empty uid.
		// Only then is the profile fetched, and the progress dialog stays up during that fetch.
		mController.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				dismissProgressDialog();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
					Toast.makeText(LoginActivity.this, "授权成功.", Toast.LENGTH_SHORT).show();
					// 获取微博平台的信息
					getInfoFromWeibo();
				} else {
					dismissProgressDialog();
					Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				dismissProgressDialog();
			}

			@Override
			public void onStart(SHARE_MEDIA platform) {

			}
		});
	}

	/**
	 * Fetches the Sina profile and passes screen_name, access_token and profile_image_url to
	 * getOtherDataFromServer. A status other than 200, or a null map, dismisses the dialog and
	 * logs the status.
	 */
	public void getInfoFromWeibo() {
		mController.getPlatformInfo(this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if (status == 200 && info != null) {
					StringBuilder sb = new StringBuilder();
					Set<String> keys = info.keySet();
					for (String key : keys) {
						// token的值不写入日志
						String text = key.contains("token") ? "***" : info.get(key).toString();
						sb.append(key + "=" + text + "\r\n");
					}
					Log.d("TestData--SINA", sb.toString());
					String nick_name = (String) info.get("screen_name");
					String token = (String) info.get("access_token");
					String avatar = (String) info.get("profile_image_url");
					String from = "新浪微博";
					getOtherDataFromServer(nick_name, token, avatar, from);
				} else {
					dismissProgressDialog();
					Log.d("TestData", "发生错误：" + status);
				}
			}

		});
	}

	/**
	 * 根据requestCode获取对应的SsoHandler
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code selects which registered SSO handler receives the result. Codes with no
		// matching handler are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 授权开始弹窗提醒。授权期间回调
	 */
	public void weixinLogin() {
		// The profile fetch is nested inside the auth callback. The token sent to the server is
		// the openid from the auth bundle. The nickname and avatar come from the profile map under
		// nickname and headimgurl.
		mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT).show();
				// 获取相关授权信息
				final String token = (String) value.get("openid");

				mController.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {
						Toast.makeText(LoginActivity.this, "获取平台数据开始...",	Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								// token的值不写入日志
								String text = key.contains("token") ? "***" : info.get(key).toString();
								sb.append(key + "=" + text + "\r\n");
							}
							Log.d("TestData--WEIXIN", sb.toString());
							String nick_name = (String) info.get("nickname");
							String avatar = (String) info.get("headimgurl");
							String from = "微信";
							// 请求服务器
							getOtherDataFromServer(nick_name, token, avatar, from);
						} else {
							dismissProgressDialog();
							Log.d("TestData", "发生错误：" + status);
						}

					}
				});

			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// qq登录
	public void qqLogin() {
		// The QQ flow dismisses the progress dialog as soon as authorisation completes, so the
		// profile fetch and server login below run without it on screen.
		mController.doOauthVerify(this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT)
						.show();
				dismissProgressDialog();

			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// Logs every bundle entry with token-bearing keys masked, then reads access_token
				// from the same bundle to use as the server token.
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "授权完成", Toast.LENGTH_SHORT)
						.show();
				// 获取相关授权信息
				getAccesstokenLog("QQ_USER_INFO", value);
				final String token = (String) value.get("access_token");

				mController.getPlatformInfo(LoginActivity.this,SHARE_MEDIA.QQ,new SocializeListeners.UMDataListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							for (String key : keys) {
								// token的值不写入日志
								String text = key.contains("token") ? "***" : info.get(key).toString();
								sb.append(key + "=" + text + "\r\n");
							}
							Log.d("TestData--QQ", sb.toString());
							// QQ profile data is read with the same screen_name and
							// profile_image_url keys as Sina, not WeChat's nickname and
							// headimgurl.
							String nick_name = (String) info.get("screen_name");
							String avatar = (String) info.get("profile_image_url");
							String from = "QQ";
							getOtherDataFromServer(nick_name, token, avatar, from);
						} else {
							dismissProgressDialog();
							Log.d("TestData", "发生错误：" + status);
						}
					}
				});
			}

			
			@Override
			public void onCancel(SHARE_MEDIA platform) {
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 以Log形式显示授权返回数据，token的值不显示
	 * 
	 * @param tag
	 *            Log tag
	 * @param value
	 *            返回数据集
	 */
	private void getAccesstokenLog(String tag, Bundle value) {
		// Any key that contains "token", such as access_token, is logged as ***. Other entries
		// become key==value lines, so an empty bundle logs an empty string.
		Set<String> keyset = value.keySet();
		StringBuilder qqInfo = new StringBuilder();
		for (String key : keyset) {
			Object text = key.contains("token") ? "***" : value.get(key);
			qqInfo.append(key + "==" + text + "\r\n");
		}
		Log.d(tag, qqInfo.toString());
	}
}
