/*
 * Holds the logged-in user's id, signature, avatar, nickname, type, phone, password, environment
 * flag, creator flag and chat id in one serializable object. Two sets of accessors, differing only
 * in naming style, read and write the same fields, so a value set through one is seen through the
 * other; isCreater likewise has two setters. A lazily created process-wide instance comes from
 * getInstance, and write copies another object's fields into it one by one.
 */
package com.dorvatia.hezong.model;

import java.io.Serializable;

/**
 * 当前用户（B 代）。字段名与服务器 login 返回的 data 键相同，可由 gson 直接填充。
 * B 代的访问方法（getUserName、getUsersig、getHeadImagePath……）与 V 代的
 * （getUser_name、getUser_sig、getUser_avatar……）读写同一组字段。
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable for as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    // V 代的单例：StarApplication.setUserInfo 写入
    private static UserInfo instance;

    private String user_id;
    private String user_name;
    private String user_sig;
    private String user_avatar;
    private String user_nick_name;
    private String user_type;
    private String password;
    private String userPhone;
    private int env;
    private boolean isCreater;
    private String chatId;

    public UserInfo() {
    }

    /**
     * Fills only phone, name and avatar; every other field keeps its default of null, 0 or false.
     */
    public UserInfo(String userPhone, String userName, String headImagePath) {
        this.userPhone = userPhone;
        this.user_name = userName;
        this.user_avatar = headImagePath;
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot create two
     * instances. The returned object has every field null, 0 or false until something writes into
     * it.
     */
    public static synchronized UserInfo getInstance() {
        if (instance == null)
            instance = new UserInfo();
        return instance;
    }

    /** 把 info 的内容写入本对象 */
    public void write(UserInfo info) {
        // A null argument leaves every field as it was.
        if (info == null)
            return;
        // Every field is overwritten, including with nulls from info, so copying from a partly
        // filled object clears values held here.
        user_id = info.user_id;
        user_name = info.user_name;
        user_sig = info.user_sig;
        user_avatar = info.user_avatar;
        user_nick_name = info.user_nick_name;
        user_type = info.user_type;
        password = info.password;
        userPhone = info.userPhone;
        env = info.env;
        isCreater = info.isCreater;
        chatId = info.chatId;
    }

    // ---- B 代 ----
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String userName) {
        this.user_name = userName;
    }

    public String getUsersig() {
        return user_sig;
    }

    public void setUsersig(String usersig) {
        this.user_sig = usersig;
    }

    public String getHeadImagePath() {
        return user_avatar;
    }

    public void setHeadImagePath(String headImagePath) {
        this.user_avatar = headImagePath;
    }

    public String getUserNickName() {
        return user_nick_name;
    }

    public void setUserNickName(String userNickName) {
        this.user_nick_name = userNickName;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public boolean isCreater() {
        return isCreater;
    }

    public void setIsCreater(boolean isCreater) {
        this.isCreater = isCreater;
    }

    // ---- V 代的名字 ----
    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setCreater(boolean creater) {
        this.isCreater = creater;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
