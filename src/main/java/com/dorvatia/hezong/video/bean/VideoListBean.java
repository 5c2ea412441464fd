/*
 * Serializable entry of the video list: author id, avatar and nickname, comment and like counts,
 * and the content's id, titles, cover, URL and type, all kept as Strings.
 */
package com.dorvatia.hezong.video.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String user_id;
	public String avatar;
	public String nickname;
	public String comment_number;
	public String like_number;
	public String content_id;
	public String title;
	/**
	 * Held apart from title; VideoListParser fills each only when the JSON carries a key with that
	 * exact name.
	 */
	public String edit_title;
	public String content_cover_url;
	public String content_url;
	public String type;
	@Override
	public String toString() {
		return "VideoListBean [user_id=" + user_id + ", avatar=" + avatar + ", nickname=" + nickname
				+ ", comment_number=" + comment_number + ", like_number=" + like_number + ", content_id=" + content_id
				+ ", title=" + title + ", edit_title=" + edit_title + ", content_cover_url=" + content_cover_url
				+ ", content_url=" + content_url + ", type=" + type + "]";
	}
	
	
	
}
