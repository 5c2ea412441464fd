/*
 * Serializable holder for one int state, which toString prints as VerifyBean [state=N].
 */
package com.dorvatia.hezong.regist.bean;

import java.io.Serializable;

public class VerifyBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public int state;
	@Override
	public String toString() {
		return "VerifyBean [state=" + state + "]";
	}
	
	
}
