/*
 * Serializable record for one gift-list entry. fastjson fills it in GiftListParser by matching
 * JSON keys to these public field names, and every value, including total_value, stays a string.
 */
package com.dorvatia.hezong.gift.bean;

import java.io.Serializable;

public class GiftListBean implements Serializable{

	private static final long serialVersionUID = 1L;
		//用户id
		public String user_id;
		//用户头像
		public String avatar;
		//用户昵称
		public String nickname;
		//用户展示的魅力星名称
		public String fxd_star;
		//用户展示的财富星名称
		public String con_star;
		//总金额
		public String total_value;
		@Override
		public String toString() {
			return "GiftListBean [user_id=" + user_id + ", avatar=" + avatar
					+ ", nickname=" + nickname + ", fxd_star=" + fxd_star
					+ ", con_star=" + con_star + ", total_value=" + total_value
					+ "]";
		}
		
}
