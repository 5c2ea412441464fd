/*
 * Serializable holder for user_id, user_name, token and state; toString prints all four in the
 * form RegistBean [user_id=..., user_name=..., token=..., state=...].
 */
package com.dorvatia.hezong.regist.bean;

import java.io.Serializable;

public class RegistBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String user_id;
	public String user_name;
	public String token;
	public int state;
	
	@Override
	public String toString() {
		return "RegistBean [user_id=" + user_id + ", user_name=" + user_name
				+ ", token=" + token + ", state=" + state + "]";
	}
	
	
}
