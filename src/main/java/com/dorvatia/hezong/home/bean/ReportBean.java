/*
 * One plaza_video entry bound by field name in ReportParser. comment_number and like_number are
 * ints, so their JSON values must convert to numbers, and an absent key leaves them 0; every other
 * field is a string left null when its key is missing.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class ReportBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String user_id;
	public String avatar;
	public String nickname;
	public int comment_number;
	public int like_number;
	public String content_id;
	public String title;
	public String edit_title;
	public String content_cover_url;
	public String content_url;
	public String content_type;
	public String desc1;
	public String desc2;

	@Override
	public String toString() {
		return "ReportBean [user_id=" + user_id + ", avatar=" + avatar + ", nickname=" + nickname + ", comment_number=" + comment_number + ", like_number="
				+ like_number + ", content_id=" + content_id + ", title=" + title + ", edit_title=" + edit_title + ", content_cover_url=" + content_cover_url
				+ ", content_url=" + content_url + ", content_type=" + content_type + ", desc1=" + desc1 + ", desc2=" + desc2 + "]";
	}

}
