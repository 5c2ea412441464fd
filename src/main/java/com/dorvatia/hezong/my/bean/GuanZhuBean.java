package com.dorvatia.hezong.my.bean;

import java.io.Serializable;

/**
 * One entry of follow_list, with the same fields as FansBean. fastjson fills it by public field
 * name, so renaming a field drops its value. Values documented as int arrive here as strings.
 */
public class GuanZhuBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * user_id int 用户id
	 */
	public String user_id;
	/**
	 * user_name string 用户名
	 */
	public String user_name;
	/**
	 * nick_name string 昵称
	 */
	public String nick_name;
	/**
	 * avatar string 头像地址
	 */
	public String avatar;

	/**
	 * background string 背景图片地址
	 */
	public String background;
	/**
	 * signature string 个人签名
	 */
	public String signature;
	/**
	 * create_time string 注册时间，精确到秒
	 */
	public String create_time;
	/**
	 * fans_number int 粉丝数量
	 */
	public String fans_number;
	/**
	 * gold_number int 金币数量
	 */
	public String gold_number;
	/**
	 * gift_number int 礼物数量
	 */
	public String gift_number;
	/**
	 * user_level int 财富等级
	 */
	public String user_level;
	/**
	 * is_follow int 是否关注用户(1-关注，0-未关注)
	 */
	public String is_follow;

	@Override
	public String toString() {
		return "GuanZhuBean [user_id=" + user_id + ", user_name=" + user_name
				+ ", nick_name=" + nick_name + ", avatar=" + avatar
				+ ", background=" + background + ", signature=" + signature
				+ ", create_time=" + create_time + ", fans_number="
				+ fans_number + ", gold_number=" + gold_number
				+ ", gift_number=" + gift_number + ", user_level=" + user_level
				+ ", is_follow=" + is_follow + "]";
	}

}
