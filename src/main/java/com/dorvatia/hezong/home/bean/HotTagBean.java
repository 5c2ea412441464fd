/*
 * One tag_list entry, an id and name pair bound by field name in HotTagParser.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class HotTagBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String tag_id;
	public String tag_name;

	@Override
	public String toString() {
		return "HotTagBean [tag_id=" + tag_id + ", tag_name=" + tag_name + "]";
	}
	
	
}
