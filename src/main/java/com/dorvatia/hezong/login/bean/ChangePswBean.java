/*
 * Holds a single integer state as a serializable value object.
 */
package com.dorvatia.hezong.login.bean;

import java.io.Serializable;

public class ChangePswBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int state;
	
}
