/*
 * Serializable holder for one content item's details, every scalar kept as a String as received,
 * plus the item's TagBean tags; toString prints each field for logging.
 */
package com.dorvatia.hezong.video.bean;

import java.io.Serializable;
import java.util.List;

public class ContentItemBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String content_id;
	public String type;
	public String title;
	public String content_url;
	public String content_cover_url;
	public String creat_time;
	public String status;
	public String comment_number;
	public String like_number;
	public String nick_name;
	public String avatar;
	public String user_id;
	public String play_number;
	public String is_like;
	public String share_url;
	/**
	 * Tags attached to the item; left null until set, and toString then prints null.
	 */
	public List<TagBean> tagBeans;
	@Override
	public String toString() {
		return "ContentItemBean [content_id=" + content_id + ", type=" + type + ", title=" + title + ", content_url="
				+ content_url + ", content_cover_url=" + content_cover_url + ", creat_time=" + creat_time + ", status="
				+ status + ", comment_number=" + comment_number + ", like_number=" + like_number + ", nick_name="
				+ nick_name + ", avatar=" + avatar + ", user_id=" + user_id + ", play_number=" + play_number
				+ ", is_like=" + is_like + ", share_url=" + share_url + ", tagBeans=" + tagBeans + "]";
	}
	
	
}
