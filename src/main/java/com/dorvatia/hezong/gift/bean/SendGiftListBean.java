/*
 * Serializable record for one gift sender. SendGiftListParser fills it from JSON by field name,
 * and SendGiftListAdapter shows one per row, using user_id to open the sender's profile.
 */
package com.dorvatia.hezong.gift.bean;

import java.io.Serializable;

public class SendGiftListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String user_id;
	//总金额
	public String total_value;
	//用户昵称
	public String nickname;	
	public String avatar;
	//用户展示的魅力星名称
	public String fxd_star;
	//用户展示的财富星名称
	public String con_star;
	@Override
	public String toString() {
		return "SendGiftListBean [user_id=" + user_id + ", avatar=" + avatar
				+ ", nickname=" + nickname + ", fxd_star=" + fxd_star
				+ ", con_star=" + con_star + ", total_value=" + total_value
				+ "]";
	}
	
}
