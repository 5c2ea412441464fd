/*
 * Wraps two SharedPreferences files behind one eagerly built instance; initSharePreference must
 * run first, since nearly every method reads or writes the static sp field, which stays null until
 * then. Settings, login data (uid, nickname, avatar, phone number, password, registration times),
 * the filter set, ad URL and night mode are each kept under a fixed key and written with commit,
 * which saves synchronously before returning. Static and instance methods share the same sp, so
 * both call styles see the same data.
 */
package com.dorvatia.hezong.video.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * sp文件处理工具类
 */
public class SharedPreferenceUtils { 
	/**
	 * Built when the class loads; the private constructor makes this the only instance getInstance
	 * can return.
	 */
	public static SharedPreferenceUtils sharedpreferenceUtils = new SharedPreferenceUtils();
	/**
	 * Backing store for the tt file; stays null until initSharePreference, so any read or write
	 * before that throws NullPointerException.
	 */
	public static SharedPreferences sp = null;
	/**
	 * Handle to the subscribe file, assigned only by initSubscribePreference.
	 */
	public static SharedPreferences sp3 = null;
	/**
	 * Fallback for getIsvoted when nothing is stored under isVoted; starts empty.
	 */
	public static Set<String> isVoted=new HashSet<String>();
	/**
	 * Login type codes fixed by the constructor: 11, 22, 33 and 44.
	 */
	public final int SINA_LOGIN;
	public final int QQ_LOGIN;
	public final int PHONE_LOGIN;
	public final int NO_LOGIN;
	private SharedPreferenceUtils() {
		SINA_LOGIN = 11;
		QQ_LOGIN = 22;
		PHONE_LOGIN = 33;
		NO_LOGIN = 44;
	}

	public static SharedPreferenceUtils getInstance() {
		return sharedpreferenceUtils;

	}

	/**
	 * Must run before any other call here; opens the private tt file, and calling it again just
	 * reassigns sp.
	 */
	public void initSharePreference(Context contex) {
		sp = contex.getSharedPreferences("tt", Context.MODE_PRIVATE);
	}

	public void initSubscribePreference(Context context) {
		sp3 = context.getSharedPreferences("subscribe", Context.MODE_PRIVATE);
	}

	/**
	 * getPush defaults to false, so an unset flag reads as off.
	 */
	public void savePush(boolean isOpen) {
		Editor editor = sp.edit();
		editor.putBoolean("push", isOpen);
		editor.commit();
	}

	public boolean getPush() {
		return sp.getBoolean("push", false);
	}

	/**
	 * 存储是否第一次安装应用信息
	 */
	public boolean isFirstInstall() {
		// Defaults to true, so a fresh install reads as first until noFirstInstall stores false.
		return sp.getBoolean("isFirst", true);
	}

	public void noFirstInstall() {
		Editor editor = sp.edit();
		editor.putBoolean("isFirst", false);
		editor.commit();
	}

	/**
	 * 存储上次获取结构体的时间
	 */
	public void setInitTimeStamp(Editor editor, long time) {
		// Commits the passed editor, so any other pending edits on it are saved too.
		editor.putLong("timestamp", time);
		editor.commit();
	}
	/**
	 * 是否存储了上次时间
	 */
	public boolean isInitTimeChanged(long time) {
		// Compares time with the stored timestamp, which is 0 when unset; on a mismatch it stores
		// time and returns true. Example: stored 0, a call with 500 returns true, a second call
		// with 500 returns false.
		Editor editor = sp.edit();
		boolean flag = false;
		if (sp.getLong("timestamp", 0) == time) {
			flag = false;
		} else {
			flag = true;
			setInitTimeStamp(editor, time);
		}
		return flag;
	}

	/**
	 * The value comes first and the key second; getOneUrl returns an empty string for a key never
	 * set.
	 */
	public void setOneUrl(String Onurl, String UrlName) {//存数据
		Editor editor = sp.edit();
		editor.putString(UrlName, Onurl);
		editor.commit();
	}

	public String getOneUrl(String UrlName) {//取数据
		return sp.getString(UrlName, "");
	}

	/**
	 * 喊话通知新消息标识
	 */
	public void saveAlertsInitNewId(int oldId) {
		// The id goes under the alertsOld key as an int.
		Editor editor = sp.edit();
		editor.putInt("alertsOld", oldId);
		editor.commit();
	}

	public void saveAlertsInitOldId() {

	}

	/**
	 * 判断是否保存了手机号
	 */
	public boolean isSavePhoneNum(String phoneNum) {
		// True only when the stored phoneNum is non-blank after trimming, so a value of only
		// spaces counts as not saved.
		String phone = sp.getString("phoneNum", "").trim();
		if ("".equals(phone)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 存储手机号
	 */
	public void setPhoneNum(String phone) {
		Editor editor = sp.edit();
		editor.putString("phoneNum", phone);
		editor.commit();
	}

	/**
	 * 获取手机号
	 */
	public String getPhoneNum() {
		return sp.getString("phoneNum", "");
	}

	/**
	 * 判断是否保存了密码
	 */
	public boolean isSavePwd(String pwd) {
		// Same check as for the phone number: the stored password must be non-blank after
		// trimming.
		String passWord = sp.getString("password", "").trim();
		if ("".equals(passWord)) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 存储密码
	 */
	public void setPwd(String pwd) {
		// getPwd returns an empty string when nothing was stored here.
		Editor editor = sp.edit();
		editor.putString("password", pwd);
		editor.commit();
	}
	/**
	 * 获取密码
	 */
	public String getPwd() {
		return sp.getString("password", "");
	}


	//存储用户信息
	public void saveAllUserInfo( String nickname,
			 String signtime, String ps) {
		// Writes the nickname value under the username key and ps under personalstatement, each
		// with its own commit.
		saveUserInfo("username", nickname );
		saveUserInfo("personalstatement", ps);
	}
	
	public void saveNickName( String name) {
		saveUserInfo("nickname",name );
	}
	
	/**
	 * Logged in means the stored uid parses to a positive int: the default -1 gives false, and a
	 * non-numeric uid throws inside the try, is printed, and also gives false. Example: uid 42
	 * gives true, 0 gives false.
	 */
	public boolean isLogin(){
		String uid = getUid();
		boolean isLogin = false;
		try {
			if(Integer.parseInt(uid) > 0){
				isLogin = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isLogin;
	}

	/**
	 *退出登陆，清空用户信息
	 */
	public void exitLogin(){
		// Removes uid, avatar URL, nickname and source in one commit; other keys such as phoneNum
		// and password are kept.
		Editor editor = sp.edit();
		editor.remove("uid");
		editor.remove("profile_image_url");
		editor.remove("nickname");
		editor.remove("source");
		editor.commit();
	}

	/**
	 * ID登陆
	 */
	public void saveUserInfo(JSONObject json) {
		//缓存信息
		saveUserInfo("uid", json.optInt("returnuid") + "");
		// The uid written just before this comes from optInt, so an absent returnuid stores 0,
		// which isLogin reads as logged out; the icon value becomes the avatar URL.
		saveUserInfo("profile_image_url", json.optString("icon"));//头像
		saveUserInfo("nickname", json.optString("nickname"));
	}
	/**
	 * 存储用户头像URL
	 */
	public void saveHeadImgUrl(String url) {
		Editor editor = sp.edit();
		editor.putString("profile_image_url", url);
		editor.commit();
	}
	/**
	 * 获取用户头像URL
	 */
	public String getHeadImgUrl() {
		// Returns null, not an empty string, when no avatar URL is stored.
		return sp.getString("profile_image_url", null);

	}

	/**
	 * 获取用户昵称
	 */
	public String getNickName() {
		return sp.getString("nickname", "");
	}

	/**
	 * 保存个人说明
	 */
	public void savePersonalStatement(String personalStatement) {
		// Writes only when no statement is stored yet and the new one is non-empty, so a later
		// call never overwrites the first saved statement.
		String ps = sp.getString("ps", "");
		if (TextUtils.isEmpty(ps)) {
			if (!TextUtils.isEmpty(personalStatement)) {
				saveUserInfo("ps", personalStatement);
			}
		}
	}

	/**
	 * 获取个人说明
	 */
	public String getPersonalStatement() {
		// Falls back to a fixed placeholder text while ps was never saved.
		return sp.getString("ps", "这个用户很懒，什么都没写...");

	}

	/**
	 * 存储用户名
	 */
	public void saveUserName(String name) {
		// Whatever this check finds, name is written under uid, the key that getUid and isLogin
		// read.
		String username = sp.getString("uid", "");
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(name)) {
			saveUserInfo("uid", name);
		} else {
			saveUserInfo("uid", name);
		}

	}

	/**
	 * 存储用户登陆信息
	 */
	public void saveUserInfo(String key, String value) {
		// Shared writer for string keys; each call commits on its own, so the three writes in
		// saveUserInfo(JSONObject) are three separate saves.
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取用户登陆的来源
	 */
	public String getLoginSource() {
		// Null when no source is stored; exitLogin removes this key.
		return sp.getString("source", null);
	}

	/**
	 * 是否保存了用户信息
	 */
	public boolean isUserInfoSaved() {
		// True whenever any non-empty uid is stored, so a stored -1 counts as saved here even
		// though isLogin treats it as logged out.
		String username = sp.getString("uid", "");
		if (TextUtils.isEmpty(username) || username == null
				|| "".equals(username)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 *  获取角色名
	 */
	public String getUserName() {
		// Returns the raw uid value, the same key saveUserName writes.
		return sp.getString("uid", "");
	}

	/**
	 * 存储注册时间
	 */
	public void saveReginTime(String resignTime) {
		saveUserInfo("regintime", resignTime);
	}

	/**
	 * 获取注册时间
	 */
	public String getReginTime() {
		// Defaults to 0, while the other registration-time getters default to an empty string.
		return sp.getString("regintime", "0");
	}

	/**
	 * 存储绑定QQ的注册时间
	 */
	public void saveQQReginTime(String resignTime) {
		saveUserInfo("qqregintime", resignTime);
	}

	/**
	 * 获取绑定QQ的注册时间
	 */
	public String getQQReginTime() {
		return sp.getString("qqregintime", "");
	}

	/**
	 * 存储绑定Sina的注册时间
	 */
	public void saveSinaReginTime(String resignTime) {
		saveUserInfo("sinaregintime", resignTime);
	}

	/**
	 * 获取绑定Sina的注册时间
	 */
	public String getSinaReginTime() {
		return sp.getString("sinaregintime", "");
	}

	/**
	 * 存储登录weixin的注册时间
	 */
	public void saveWeixinReginTime(String resignTime) {
		saveUserInfo("weixinregintime", resignTime);
	}

	/**
	 * 获取登录的weixin的注册时间
	 */
	public String getWeixinReginTime() {
		return sp.getString("weixinregintime", "");
	}
	
	/**
	 * 存储登录phone的注册时间
	 */
	public void savePhoneReginTime(String resignTime) {
		saveUserInfo("phoneregintime", resignTime);
	}
	
	/**
	 * 获取登录的phone的注册时间
	 */
	public String getPhoneReginTime() {
		return sp.getString("phoneregintime", "");
	}
	
	/**
	 * 清除用户数据
	 */
	public void removeUserInfo() {
		// Blanks username and personalstatement, then removes uid, so isLogin becomes false;
		// nickname and avatar URL stay stored.
		saveAllUserInfo("", "","");
		removeUid();
	}

	/**
	 * 存储用户登录类型，是否为手机用户
	 */
	public void savePhonenumLogin(boolean isPhoneLogin) {
		// getPhonenumLogin returns false when this was never saved.
		Editor editor = sp.edit();
		editor.putBoolean("phoneLogin", isPhoneLogin);
		editor.commit();
	}

	/**
	 * 获取用户登录类型，是否为手机用户
	 */
	public boolean getPhonenumLogin() {
		return sp.getBoolean("phoneLogin", false);
	}

	/**
	 * 获取用户昵称
	 */
	public String getScreenName() {
		// Returns null when screen_name is unset.
		return sp.getString("screen_name", null);
	}

	/**
	 * 存储Uid
	 */
	public void saveUid(String uid) {
		Editor editor = sp.edit();
		editor.putString("uid", uid);
		editor.commit();
	}

	/**
	 *  获取Uid
	 */
	public static String getUid() {
		// Static so callers can read it without getInstance; the default -1 marks no user, which
		// isLogin turns into false.
		return sp.getString("uid", "-1");
	}
	/**
	 * 清除Uid
	 */
	public void removeUid() {
		Editor edit = sp.edit();
		edit.remove("uid");
		edit.commit();
	}
	/**
	 *字体大小信息
	 */
	public void saveFontSize(int size) {
		// Any exception here, including a null sp before initialization, is caught and dropped, so
		// the save can fail without notice.
		try {
			Editor edit = sp.edit();
			edit.putInt("size",size);
			edit.commit();
		} catch (Exception e) {
		}
	}
	/**
	 * 
	 * @return 过滤比赛列表
	 */
	public static Set<String> getFilterSet() {
		// Null when no filter set was saved.
		return sp.getStringSet("tournament_id", null);
	}
	
	/**
	 * 
	 * @param strSet 过滤比赛列表
	 */
	public static void saveFilterSet(Set<String> strSet, long saveTime) {
		// The set and its save time go into one commit, so they are stored together;
		// getSaveFilterTime returns -1 when none was saved.
		Editor edit = sp.edit();
		edit.putStringSet("tournament_id", strSet);
		edit.putLong("tournament_id_time", saveTime);
		edit.commit();
	}
	
	/**
	 * 
	 * @return 保存过滤比赛列表的时间
	 */
	public static long getSaveFilterTime(){
		return sp.getLong("tournament_id_time", -1);
	}
	
	/**
	 * 删除过滤比赛列表
	 */
	public static void removeFilterSet() {
		// Removes the set and its time together, keeping the pair consistent.
		Editor edit = sp.edit();
		edit.remove("tournament_id");
		edit.remove("tournament_id_time");
		edit.commit();
	}
	
	/**
	 * 保存广告图片的url
	 */
	public static void saveAdImgUrl(String url) {
		// getAdImgUrl returns null until this is called, and again after removeAdImgUrl.
		Editor edit = sp.edit();
		edit.putString("ad_img_url", url);
		edit.commit();
	}
	
	/**
	 * 获取广告图片的url
	 */
	public static String getAdImgUrl() {
		return sp.getString("ad_img_url", null);
	}
	
	/**
	 * 删除广告图片的url
	 */
	public static void removeAdImgUrl() {
		Editor edit = sp.edit();
		edit.remove("ad_img_url");
		edit.commit();
	}
	
	/**
	 * 是否是夜间模式
	 */
	public static void setIsNight(boolean isNight) {
		// Off by default: getIsNight returns false when never set.
		Editor edit = sp.edit();
		edit.putBoolean("is_night", isNight);
		edit.commit();
	}
	
	/**
	 * 是否是夜间模式
	 */
	public static boolean getIsNight() {
		return sp.getBoolean("is_night", false);
	}

	//是否投票
	public static void saveIsVoted(Set<String> isVoted) {
		// Stores the given String set under isVoted in one commit.
		Editor edit = sp.edit();
		edit.putStringSet("isVoted", isVoted);
		edit.commit();
	}
	public static Set<String> getIsvoted(){
		// Falls back to the static isVoted set when the key is unset.
		Set<String> isve=sp.getStringSet("isVoted", isVoted);
				return isve;
	}
	
}
