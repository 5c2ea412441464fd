/*
 * Serializable record of one comment notice, filled by Fastjson in CommentListParser by matching
 * JSON keys to these public field names; every value, ids and time included, is kept as a String.
 */
package com.dorvatia.hezong.msg.model;

import java.io.Serializable;

public class PinglunComment implements Serializable{

	private static final long serialVersionUID = 1L;
	public String user_id;
	public String nickname;
	public String avatar;
	public String comment;
	public String comment_time;
	public String content_id;
	public String content_cover_url;
	
	@Override
	public String toString() {
		return "Comment [user_id=" + user_id + ", nickname=" + nickname
				+ ", avatar=" + avatar + ", comment=" + comment
				+ ", comment_time=" + comment_time + ", content_id="
				+ content_id + ", content_cover_url=" + content_cover_url + "]";
	}
}
