/*
 * Serializable tag record with name, location, time, type and URL, all Strings; ContentItemParser
 * builds a list of these from tag_list by matching field names.
 */
package com.dorvatia.hezong.video.bean;

import java.io.Serializable;

public class TagBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String tag_name;
	public String tag_location;
	public String tag_time;
	public String tag_type;
	public String tag_url;
	@Override
	public String toString() {
		return "TagBean [tag_name=" + tag_name + ", tag_location=" + tag_location + ", tag_time=" + tag_time
				+ ", tag_type=" + tag_type + ", tag_url=" + tag_url + "]";
	}

}
