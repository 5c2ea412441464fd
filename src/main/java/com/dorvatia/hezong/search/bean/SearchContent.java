/*
 * Holds one content result from a search. fastjson fills it when a parser maps list elements onto
 * this class, so the public field names must match the JSON keys.
 */
package com.dorvatia.hezong.search.bean;

import java.io.Serializable;

/**
 * 搜索内容
 * 
 */
public class SearchContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 内容id */
	public String content_id;

	/** 内容标题 */
	public String content_title;

	/** 内容作者ID */
	public String content_user_id;

	/** 内容作者名 */
	public String content_user_name;

	/** 内容封面地址 */
	public String content_cover;

	/** 内容时间 */
	public String content_time;

	public String highlight;

	@Override
	public String toString() {
		return "SearchContent [content_id=" + content_id + ", content_title="
				+ content_title + ", content_user_id=" + content_user_id
				+ ", content_user_name=" + content_user_name
				+ ", content_cover=" + content_cover + ", content_time="
				+ content_time + ", highlight=" + highlight + "]";
	}

}
