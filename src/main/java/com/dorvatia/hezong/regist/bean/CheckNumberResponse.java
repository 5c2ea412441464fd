/*
 * Reply type that CheckNumberParse fills; its state field comes from BaseResponse.
 */
package com.dorvatia.hezong.regist.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class CheckNumberResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	
}
