/*
 * Keeps process-wide app and session state: onCreate stores this instance in softApplication, and
 * the preference methods use it as the Context for the default SharedPreferences, so they need
 * onCreate to have run first. Login flag, user id, token, username, nickname, model and level are
 * saved under fixed keys and copied into fields. Setters update a field only when commit succeeds.
 * String getters load from preferences only while their field is null, while the boolean and int
 * getters reread storage on every call. A static activity list lets quit finish every open screen,
 * and requestNetWork starts one network task per call.
 */
package com.dorvatia.hezong.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import com.dorvatia.hezong.framework.config.AppConfig;
import com.dorvatia.hezong.framework.config.AppInfo;
import com.dorvatia.hezong.framework.network.HttpRequestAsyncTask;
import com.dorvatia.hezong.framework.network.Request;
import com.dorvatia.hezong.framework.spfs.SharedPrefHelper;
import com.dorvatia.hezong.login.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SoftApplication extends Application {
    /**
     * Static and assigned once in onCreate, so getAppInfo returns null before that point.
     */
    private static  AppInfo appInfo;
    /**
     * Copy of the "newPingLunNum" preference; getNewPingLunNum overwrites it from storage on each
     * call.
     */
    private int newPingLunNum=0;	//新评论提示数

    private boolean isLogin;
    public boolean isToggle;
    public	String user_Id=null;
    public String nickname;
    public String toke=null;
    /**
     * Held in memory only; nothing here saves it to preferences, so it is lost when the process
     * dies.
     */
    private static UserInfo userInfo;
    public String user_name;
    public String pass_word;
    /**
     * Static and never persisted; starts as an empty string until setPasswordWithMd5 is called.
     */
    private static String passwordWithMd5 = "";
    /**
     * model caches the "model" preference for getUserModel.
     */
    private String userId,model;
    public String userLevel,userLevelDescription;

    public SoftApplication() {
        // Stays false until getIsToggle or setIsToggle brings it in line with the stored
        // "is_toggle" value.
        isToggle = false;
    }

    /**
     * Null until onCreate runs; every preference method passes it as the Context.
     */
    public static SoftApplication softApplication;

    //所有未销毁的Activity
    public static List<Activity> unDestroyActivityList = new ArrayList<Activity>();

    /**
     * Written only by isBackground(Context); it keeps its last value between calls.
     */
    public  boolean isBackground;	//是否为后台

    @Override
    public void onCreate() {
        // Assigned before initAppInfo runs, because initAppInfo passes softApplication rather than
        // this.
        softApplication=this;
        super.onCreate();

        appInfo = initAppInfo();

    }

    /**
     * Both values go to the SharedPrefHelper singleton as the given strings, with no parsing or
     * checks.
     */
    public void setLonAndLatToSharedPref(String longitude,String latitude){
        SharedPrefHelper.getInstance().setLongitude(longitude);
        SharedPrefHelper.getInstance().setLatitude(latitude);
    }
    /**
     * 初始化 应用基础信息
     * @return AppInfo
     */
    private AppInfo initAppInfo() {
        // Depends on softApplication being set, which onCreate does before calling this.
        AppInfo appInfo = AppConfig.getAppConfigInfo(softApplication);
        return appInfo;
    }

    /**
     *获取系统版本号
     *
     * @return 平台版本号
     */
    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getAppVersionCode(){
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo;
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int versionCode = 0;
        try {
            // Flag 0 asks for basic package info only, which is enough to read versionCode.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }


    public void quit(){
        // Entries are added elsewhere; null entries are skipped rather than finished.
        for(Activity activity : unDestroyActivityList){
            if(activity != null){
                activity.finish();
            }
        }

        // Cleared after the loop, not inside it, because removing from an ArrayList during a
        // for-each throws ConcurrentModificationException.
        unDestroyActivityList.clear();
    }

    /**
     * 发起通用的网络请求, 包含 初始化Async 配置回调接口;
     */
    public void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener listener) {
        // A fresh task is built for each request, and the listener is attached before execute so
        // it is already in place when the task reports back.
        HttpRequestAsyncTask httpRequestTask = new HttpRequestAsyncTask();
        httpRequestTask.setOnCompleteListener(listener);
        httpRequestTask.execute(request);
    }
    public void setUserInfo(UserInfo userinfo){
        // Unlike updateUserInfo, this accepts null and so can clear the stored user.
        SoftApplication.userInfo = userinfo;
    }

    public void updateUserInfo(UserInfo userinfo){
        // Null is ignored, so the current user stays as it was.
        if(userinfo!=null){
            SoftApplication.userInfo = userinfo;
        }
    }
    /**
     * 获取根据密码生成的md5值
     */
    public String getPasswordWithMd5() {
        return passwordWithMd5;
    }
    public void setPasswordWithMd5(String passwordWithMD5) {
        SoftApplication.passwordWithMd5 = passwordWithMD5;
    }

    public UserInfo getUserInfo(){
        return SoftApplication.userInfo;
    }

    /*
     * 设置布局样式
     */
    public void setIsToggle(boolean flag){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        // commit writes synchronously and returns whether it succeeded; the field changes only on
        // success, so it never holds a value that failed to save.
        if(sp.edit().putBoolean("is_toggle", flag).commit()){
            this.isToggle=flag;
        }
    }

    /*
     * 获取布局样式
     */
    public boolean getIsToggle(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        // Reads storage on every call, so a value written by another code path is picked up; a
        // missing key gives false.
        isToggle=sp.getBoolean("is_toggle", false);
        return isToggle;
    }

    /*
     * 设置登录状态 true=登陆，false=未登录
     */
    public void setIsLogin(boolean flag){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putBoolean("is_login", flag).commit()){
            this.isLogin=flag;
        }
    }

    /*
     * 获取登录状态 true=登陆，false=未登录
     */
    public boolean getIsLogin(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        isLogin=sp.getBoolean("is_login", false);
        return isLogin;
    }


    /*
     * 设置评论提示+1
     */
    public void setNewPingLunNum(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        SharedPreferences.Editor editor=sp.edit();
        // A missing key reads as 0, so the first call stores 1; with 2 stored it writes 3 and then
        // rereads storage to set the field to 3.
        int newnum=getNewPingLunNum()+1;
        if(editor.putInt("newPingLunNum", newnum).commit()){
            this.newPingLunNum=getNewPingLunNum();
        }
    }

    /*
     * 获取评论状态
     */
    public int getNewPingLunNum(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        newPingLunNum=sp.getInt("newPingLunNum", 0);
        return newPingLunNum;
    }


    /*
     * 清除评论状态
     */
    public void setPingLunZero(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        int newnum=0;
        // Writes 0 and then rereads it, so the field and storage both end at 0.
        if(sp.edit().putInt("newPingLunNum", newnum).commit()){
            this.newPingLunNum=getNewPingLunNum();
        }
    }

    /*
     *设置user_id
     */
    public void setUserId(String  date_id){
        // A null id is ignored and the previous value stays, so this setter cannot clear the id.
        if(date_id==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("user_id", date_id).commit()){
            this.user_Id=date_id;
        }
    }

    /*
     *设置登陆标识
     */
    public void setToken(String token_key){
        if(token_key==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("token", token_key).commit()){
            this.toke=token_key;
        }
    }


    /*
     *获取user_id
     */
    public String getUserId_2(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        // Once the field is non-null it wins over storage; preferences are read only while it is
        // null, for example after a process restart.
        if(user_Id==null)
            user_Id=sp.getString("user_id", null);
        return user_Id;
    }

    /*
     *获取token
     */
    public String getToken(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(toke==null)
            toke=sp.getString("token", null);
        return toke;
    }

    /*
   * 设置登录用户的userName密码
   */
    public void setUserLoginInfo(String username,String password){
        // Both values must be non-null, or nothing at all changes.
        if(username==null||password==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        SharedPreferences.Editor editor=sp.edit();
        // Only the username is written to preferences; the password is kept in the field.
        if(editor.putString("username", username).commit()){
            this.user_name=username;
        }
        // The password stays in memory only; the token keeps the session.
        this.pass_word=password;
    }
    /**
     * 清除缓存的用户登录信息
     */
    public void setUserLoginInfo2() {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        SharedPreferences.Editor editor=sp.edit();
        // Each key is removed and committed on its own through the same editor, and each field is
        // cleared only if its own commit succeeds.
        if(editor.remove("username").commit()){
            this.user_name=null;
        }
        if(editor.remove("password").commit()){
            this.pass_word=null;
        }
    }
    /*
     * 获取登录UserName
     */
    public String getUserLoginUserName(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(user_name==null)
            user_name=sp.getString("username", null);
        return user_name;
    }
    /*
     * 获取登录password
     */
    public String getUserLoginPassWord(){
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        // While the field is null it falls back to the "password" key, which gives null when
        // absent.
        if(pass_word==null)
            pass_word=sp.getString("password", null);
        return pass_word;
    }
    /*
     * 设置用户昵称
     */
    public void setUserNickName(String nickName){
        if(nickName==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("nickname", nickName).commit()){
            this.nickname=nickName;
        }
    }
    /*
     * 获取用户昵称
     */
    public String getUserNickName(){

        // Preferences are touched only while the cached nickname is null.
        if(this.nickname==null){
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
            this.nickname=sp.getString("nickname", null);
        }
        return this.nickname;

    }

    /*
     * 设置手机型号
     */
    public void setUserModel(String Model){
        if(Model==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("model", Model).commit()){
            this.model=Model;
        }
    }
    /*
     * 获取手机型号
     */
    public String getUserModel(){

        // Same lazy load as the nickname: storage is read only while the field is null.
        if(this.model==null){
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
            this.model=sp.getString("model", null);
        }
        return this.model;

    }

    /*
     *设置user_level
     */
    public void setUserLevel(String user_level){
        if(user_level==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("user_level", user_level).commit()){
            this.userLevel=user_level;
        }
    }
    /*
     *获取user_level
     */
    public String getUserLevel(){
        // Returns the cached level when present; otherwise it loads "user_level", with null as the
        // default.
        if(this.userLevel==null){
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
            this.userLevel=sp.getString("user_level", null);
        }
        return this.userLevel;

    }
    /*
     *设置user_level_description
     */
    public void setUserLevelDescript(String user_level_description){
        if(user_level_description==null)
            return;
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
        if(sp.edit().putString("user_level_description", user_level_description).commit()){
            this.userLevelDescription=user_level_description;
        }
    }
    /*
     *获取user_level_description
     */
    public String getUserLevelDescript(){
        // Same pattern for the level description, under the "user_level_description" key.
        if(this.userLevelDescription==null){
            SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(softApplication);
            this.userLevelDescription=sp.getString("user_level_description", null);
        }
        return this.userLevelDescription;

    }

    /*
     * app是否处于后台
     */
    public  void isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            // Only the entry whose process name equals this package name changes the flag; if none
            // matches, isBackground keeps its old value.
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_BACKGROUND, for example foreground or
                // visible, counts as not in the background.
                if (runningAppProcessInfo.importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    isBackground = true;
                } else {
                    isBackground = false;
                }
            }
        }
    }
}
