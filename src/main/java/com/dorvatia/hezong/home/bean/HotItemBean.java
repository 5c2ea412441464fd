/*
 * One entry of the rank_info array that HotParser binds by field name. Counts such as like_number
 * and play_number stay strings as sent, while is_recommend is an int, so its JSON value must
 * convert to a number.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

/**
 * 热门
 * 
 */
public class HotItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String avatar;            //用户头像
	public String content_cover_url; //封面
	public String content_id;
	public String content_type;
	public String content_url;
	/**
	 * edit_title sits beside title, and each is filled from its own key.
	 */
	public String edit_title;
	public String like_number;
	public String nickname;
	public String play_number;
	public String title;
	public String user_id;
	public int is_recommend;

	@Override
	public String toString() {
		return "HotItemBean [avatar=" + avatar + ", content_cover_url=" + content_cover_url + ", content_id=" + content_id + ", content_type=" + content_type
				+ ", content_url=" + content_url + ", edit_title=" + edit_title + ", like_number=" + like_number + ", nickname=" + nickname + ", play_number="
				+ play_number + ", title=" + title + ", user_id=" + user_id + "is_recommend=" + is_recommend + "]";
	}
	
}
