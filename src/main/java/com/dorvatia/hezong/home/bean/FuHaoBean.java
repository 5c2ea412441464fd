/*
 * One rank_info entry bound by field name in FuHaoParser; it matches CaiYiBean, except that
 * gold_value replaces star_value and is still held as a string.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class FuHaoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String user_id;
	public String user_name;
	public String nickname;
	public String avatar;
	public String gold_value;

	@Override
	public String toString() {
		return "FuHaoBean [user_id=" + user_id + ", user_name=" + user_name + ", nickname=" + nickname + ", avatar=" + avatar + ", gold_value=" + gold_value + "]";
	}

}
