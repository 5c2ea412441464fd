/*
 * One entry of the nested tag_list array inside HotTagContentBean; tag_name, tag_coordinates and
 * tag_time are all kept as the server's strings.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class TagListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String tag_name;
	public String tag_coordinates;
	public String tag_time;
	
	@Override
	public String toString() {
		return "TagListBean [tag_name=" + tag_name + ", tag_coordinates="
				+ tag_coordinates + ", tag_time=" + tag_time + "]";
	}
	
	
	
	
}
