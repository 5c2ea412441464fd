/*
 * Holds one user found by search. SearchParser and SearchMorePeopleParser fill it by matching JSON
 * keys to these public field names.
 */
package com.dorvatia.hezong.search.bean;

import java.io.Serializable;

/**
 * 用户
 * 
 */
public class SearchPeople implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 用户id */
	public String user_id;

	/** 用户名 */
	public String user_name;

	/** 用户等级 */
	public String user_level;

	/** 用户金币 */
	public String user_gold;

	/** 用户头像 */
	public String user_avatar;

	public String user_audit;

	public String highlight;

	@Override
	public String toString() {
		// Includes all seven fields, printed as they were received, with null shown as "null".
		return "SearchPeople [user_id=" + user_id + ", user_name=" + user_name
				+ ", user_level=" + user_level + ", user_gold=" + user_gold
				+ ", user_avatar=" + user_avatar + ", user_audit=" + user_audit
				+ ", highlight=" + highlight + "]";
	}

}
