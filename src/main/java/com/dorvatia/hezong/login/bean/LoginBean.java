/*
 * Carries the fields of a login reply; LoginParse fills them by matching JSON keys to these public
 * field names, so renaming a field stops it being populated.
 */
package com.dorvatia.hezong.login.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String user_id;
	public String user_name;
	public String token;
	public String state;
	public String msg;
	public String user_nick_name;
	
	@Override
	public String toString() {
		return "LoginBean [user_id=" + user_id + ", user_name=" + user_name
				+ ", token=" + token + ", state=" + state + ", msg=" + msg
				+ "user_nick_name=" + user_nick_name + "]";
	}

}
