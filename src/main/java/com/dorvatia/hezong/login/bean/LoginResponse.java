/*
 * Wraps the LoginBean produced by LoginParse in a BaseResponse subtype.
 */
package com.dorvatia.hezong.login.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class LoginResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	public LoginBean bean;

}
