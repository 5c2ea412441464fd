/*
 * Serializable target for OtherLoginParse; its public fields are filled from JSON keys of the same
 * names, and fields with no matching key stay null.
 */
package com.dorvatia.hezong.login.bean;

import java.io.Serializable;

public class OtherLoginBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public String nickname;
	public String user_id;
	public String token;
	public String state;
	public String msg;

	@Override
	public String toString() {
		return "OtherLoginBean [nickname=" + nickname + ", user_id=" + user_id
				+ ", token=" + token + ", state=" + state + ", msg=" + msg + "]";
	}

}
