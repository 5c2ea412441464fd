/*
 * One comment_list entry, bound by field name in CommentParser; all values, create_time included,
 * are kept as strings, and keys absent from the JSON leave their fields null.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String user_id;
	public String user_name;
	public String comment;
	public String create_time;
	public String avatar;
	public String nickname;
	public String username;
	

	@Override
	public String toString() {
		return "Comment [user_id=" + user_id + ", user_name=" + user_name
				+ ", comment=" + comment + ", create_time=" + create_time
				+ ", avatar=" + avatar + ", nickname=" + nickname
				+ ", username=" + username + "]";
	}

}
