/*
 * One tag_content_list entry bound by field name in HotTagContentParser. Most values stay as the
 * server's strings, including is_like and the counts; tag_list is a nested array whose objects are
 * bound to TagListBean.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;
import java.util.List;

public class HotTagContentBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String content_id;
	/**
	 * type and types are two distinct fields, each read from its own key.
	 */
	public String type;
	public String title;
	public String content_url;
	public String content_cover_url;
	public String create_time;
	/**
	 * Bound from a JSON array; a missing key leaves it null, not empty.
	 */
	public List<TagListBean> tag_list;
	public String types;
	public String tag_name;
	public String user_id;
	public String nickname;
	public String avatar;
	public String status;
	public String is_like;
	public String play_number;
	public String like_number;
	
	
	@Override
	public String toString() {
		return "HotTagContentBean [content_id=" + content_id + ", type=" + type + ", title=" + title + ", content_url=" + content_url + ", content_cover_url="
				+ content_cover_url + ", create_time=" + create_time + ", tag_lists=" + tag_list + ", types=" + types + ", tag_name=" + tag_name + ", user_id="
				+ user_id + ", nickname=" + nickname + ", avatar=" + avatar + ", status=" + status + ", is_like=" + is_like + ", play_number=" + play_number
				+ ", like_number=" + like_number + "]";
	}
	
	
	
}
