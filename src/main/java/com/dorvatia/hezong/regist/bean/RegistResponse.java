/*
 * Carries the four values RegistParse reads from the reply; unset strings stay null and state
 * defaults to 0.
 */
package com.dorvatia.hezong.regist.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class RegistResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public int state;
	public String user_name;
    public String token;
    public String user_id;

}
