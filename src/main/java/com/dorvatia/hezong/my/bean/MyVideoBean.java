package com.dorvatia.hezong.my.bean;

import java.io.Serializable;

/**
 * One item of MyVideoResponse.data_list. fastjson maps JSON keys to these field names, and IDs and
 * counts stay strings.
 */
public class MyVideoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * content_id int	视频ID
	 */
	public String content_id;
	/**
	 * title	string	标题
	 */
	public String title;
	/**
	 * content_url	string	视频地址
	 */
	public String content_url;
	/**
	 * content_cover_url	string	封面图片地址
	 */
	public String content_cover_url;
	/**
	 * create_time	string	发布时间，精确到秒
	 */
	public String create_time;
	/**
	 * comment_number	int	评论数量
	 */
	public String comment_number;
	/**
	 * like_number	int	点赞数量
	 */
	public String like_number;

	@Override
	public String toString() {
		return "MyVideoBean [content_id=" + content_id + ", title=" + title
				+ ", content_url=" + content_url + ", content_cover_url="
				+ content_cover_url + ", create_time=" + create_time
				+ ", comment_number=" + comment_number + ", like_number="
				+ like_number + "]";
	}

}
