/*
 * Holds one friend-feed item parsed from the server's circle_list array, with every field kept as
 * a string. The adapter shows the play icon only when type is "1", and the activity passes
 * content_id, type and content_url to the video detail screen.
 */
package com.dorvatia.hezong.dynamic;

import java.io.Serializable;

public class FriendDynamicBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String content_id;//内容id
	public String type;//类型：1视频
	public String title;//介绍
	public String content_url;//播放地址
	public String content_cover_url;//缩略图
	public String create_time;//创建时间
	public String tag_id;
	public String types;
	public String tag_name;//标签名字
	public String user_id;
	public String nickname;//发布昵称
	public String avatar;//头像
	public String status;
	public String is_like;//是否点赞
	public String play_number;//播放量
	public String like_number;//点赞量
	
	/**
	 * Lists every field, for logging.
	 */
	@Override
	public String toString() {
		return "FriendDynamicBean [content_id=" + content_id + ", type="
				+ type + ", title=" + title + ", content_url="
				+ content_url + ", content_cover_url=" + content_cover_url
				+ ", create_time=" + create_time + ", tag_id=" + tag_id
				+ ", types=" + types + ", tag_name=" + tag_name
				+ ", user_id=" + user_id + ", nickname=" + nickname
				+ ", avatar=" + avatar + ", status=" + status + ", is_like="
				+ is_like + ", play_number=" + play_number + ", like_number="
				+ like_number + "]";
	}

	
	

}
