package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * A user's profile as filled by OtherParser. Every value, counts and levels included, is held as a
 * string, so callers convert before doing arithmetic.
 */
public class OtherResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * user_id int 用户ID
	 */
	public String user_id;
	/**
	 * user_name string 用户名
	 */
	public String user_name;
	/**
	 * token string 用户身份标识
	 */
	public String token;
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
	 * create_time string 注册时间
	 */
	public String create_time;
	/**
	 * fans_number string 粉丝数量
	 */
	public String fans_number;
	/**
	 * follow_number string 关注数量
	 */
	public String follow_number;
	/**
	 * gold_number string 金币数量
	 */
	public String gold_number;
	/**
	 * gift_number string 收取礼物数量
	 */
	public String gift_number;
	/**
	 * user_level string 用户等级
	 */
	public String user_level;
	/**
	 * user_level_description string 等级描述
	 */
	public String user_level_description;
	/**
	 * is_follow string 是否关注用户(1-关注，0-未关注)
	 */
	public String is_follow;
	/**
	 * state string 状态
	 */
	public String state;
	/**
	 * sex string 性别
	 */
	public String sex;
	/**
	 * city string 城市
	 */
	public String city;
	/**
	 * nick_name string 昵称
	 */
	public String nick_name;
	/**
	 * birthday string 生日
	 */
	public String birthday;
	/**
	 * 送礼用户ID
	 */
	public String gifts_user_id;
	/**
	 * 送礼物用户的缩略图URL
	 */
	public String gifts_user_avater;
	
	/**
	 * OtherParser does not read this key, so the field is null after parsing.
	 */
	public String user_upgrade_percent;
	
	/**
	 * Prints every field, token included, so logging this string also writes out the user's token.
	 */
	@Override
	public String toString() {
		return "OtherResponse [user_id=" + user_id + ", user_name="
				+ user_name + ", token=" + token + ", avatar=" + avatar
				+ ", background=" + background + ", signature=" + signature
				+ ", create_time=" + create_time + ", fans_number="
				+ fans_number + ", follow_number=" + follow_number
				+ ", gold_number=" + gold_number + ", gift_number="
				+ gift_number + ", user_level=" + user_level
				+ ", user_level_description=" + user_level_description
				+ ", is_follow=" + is_follow + ", state=" + state + ", sex="
				+ sex + ", city=" + city + ", nick_name=" + nick_name
				+ ", birthday=" + birthday + ", gifts_user_id =" +gifts_user_id
				+ ", gifts_user_avater =" +gifts_user_avater
				+ ",user_upgrade_percent =" +user_upgrade_percent
				+ "]";
	}
	
	
}
