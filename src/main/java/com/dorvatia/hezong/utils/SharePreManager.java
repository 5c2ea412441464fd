/*
 * Keeps key-value settings in the private SharedPreferences file "local_data" through one static
 * instance and editor. init must set these before any getter or setter runs, or those calls throw
 * a NullPointerException. A flag on each call chooses a public key, used as given, or a private
 * key prefixed with the current user id, so values for different users stay apart.
 */
package com.dorvatia.hezong.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据缓存类
 * 
 */
public class SharePreManager {

	public static SharedPreferences sp;
	public static SharedPreferences.Editor edit;	
	/**
	 * 用户私有属性
	 * 
	 *
	 */
	public static class  PrivateProperty{
		/**
		 * 用户名
		 */
		public static final String USER_NAME ="user_name";
		/**
		 * 用户账号
		 */
		public static final String USER_ID ="user_id";
		/**
		 * 密码
		 */
		public static final String USER_PASSWORD ="user_password";
		/**
		 * token
		 */
		public static final String TOKEN ="token";
		/**
		 * 用户类型
		 */
		public static final String USER_TYPE ="user_type";
		/**
		 * 用户头像
		 */
		public static final String USER_AVATER ="user_avater";
		/**
		 * 用户昵称
		 */
		public static final String USER_NICK_NAME ="user_nick_name";
		/**
		 * 个性签名
		 */
		public static final String USER_SIG ="user_sig";
					
	}
	
	/**
	 * 公共属性
	 *
	 */
	public static class PublicProperty{
		/**
		 * 用户登录标记
		 */
		public static final String USER_HAS_LOGIN ="user_is_login";
		/**
		 * 用户账号
		 */
		public static final String USER_ID ="user_id";
		/**
		 * 状态栏高度
		 */
		public static final String STATUS_BAR_HEIGHT ="status_bar_height";
		
		/**
		 * 屏幕宽度
		 */
		public static final String SCREEN_WIDTH ="screen_width";
		/**
		 * 屏幕高度
		 */
		public static final String SCREEN_HEIGHT ="screen_height";
		/**
		 * 获取手机Imei 信息
		 */
		public static final String PHONE_IMEI ="phone_imei";
		/**
		 * sigTime
		 */
		public static final String SIGTIME ="sig_time";
		
	}

	/**
	 * 传入上下文 初始化sp
	 * 
	 * @param context
	 */
	public static void init(Context context) { 
		if (sp == null) {
			// The null check makes repeated init calls keep the first instance and editor.
			sp = context.getSharedPreferences("local_data",
					Context.MODE_PRIVATE); 
			edit = sp.edit();
			edit.commit();
		}
	}

	/**
	 * 存储字符串
	 * 
	 * @param key
	 * @param value
	 */
	public static void setString(String key, String value,boolean isPublicProperty) {
		if(isPublicProperty){
		    edit.putString(key, value);
		}else{
			// The prefix is read from the unprefixed "user_id" entry. With user id "42", the
			// private key "token" is stored as "42token". When no user id is stored, the prefix is
			// empty and private keys collide with public ones.
			edit.putString(userIdentity()+key, value);
		}
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		edit.commit();
	}

	/**
	 * 获取当前用户标示
	 * @return
	 */
	private static String userIdentity() {
		return sp.getString(PrivateProperty.USER_ID, "");
	}

	/**
	 * 获取字符串
	 * 
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(String key, String defValue,boolean isPublicProperty) {
		
		// A read must use the same flag as the matching write, since private lookups rebuild the
		// same user prefix.
		return isPublicProperty?sp.getString(key, defValue):sp.getString(userIdentity()+key, defValue);
	}

	/**
	 * 存储布尔值
	 * 
	 * @param key
	 * @param defValue
	 */
	public static void setBoolean(String key, boolean defValue,boolean isPublicProperty) { 

		if(isPublicProperty){
			edit.putBoolean(key, defValue);
		}else{
			edit.putBoolean(userIdentity()+key, defValue);
		}
		edit.commit();
	}
	 
	public static boolean getBoolean(String key, boolean defValue,boolean isPublicProperty) { 
		
		return isPublicProperty?sp.getBoolean(key, defValue):sp.getBoolean(userIdentity()+key, defValue);
	}
	
	/**
	 * @param key
	 * @param defValue
	 */
	public static void setInt(String key, int defValue,boolean isPublicProperty) {
		if(isPublicProperty){
			edit.putInt(key, defValue);
		}else{
			edit.putInt(userIdentity()+key, defValue);
		}
		edit.commit();
	}
	
	public static int getInt(String key, int defValue,boolean isPublicProperty) { 
		
		return isPublicProperty?sp.getInt(key, defValue):sp.getInt(userIdentity()+key, defValue);
	}
	
}
