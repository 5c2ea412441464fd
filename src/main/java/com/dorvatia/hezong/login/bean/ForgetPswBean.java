/*
 * Serializable holder of one integer state, whose toString renders it as ForgetPswBean [state=n].
 */
package com.dorvatia.hezong.login.bean;

import java.io.Serializable;

public class ForgetPswBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int state;

	@Override
	public String toString() {
		return "ForgetPswBean [state=" + state + "]";
	}
	
	

}
