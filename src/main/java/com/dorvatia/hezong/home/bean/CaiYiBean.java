/*
 * One entry of the rank_info array that CaiYiParser binds by field name; each field keeps its JSON
 * value as a string, star_value included.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class CaiYiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String user_id;
	public String user_name;
	public String nickname;
	public String avatar;
	public String star_value;

	@Override
	public String toString() {
		return "CaiYiBean [user_id=" + user_id + ", user_name=" + user_name + ", nickname=" + nickname + ", avatar=" + avatar + ", star_value=" + star_value + "]";
	}

}
