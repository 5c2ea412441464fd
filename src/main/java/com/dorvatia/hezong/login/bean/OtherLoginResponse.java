/*
 * BaseResponse subtype whose only added field holds the parsed OtherLoginBean.
 */
package com.dorvatia.hezong.login.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class OtherLoginResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public OtherLoginBean bean;

}
