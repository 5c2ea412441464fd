/*
 * Holds the single status string that MyGuanZhuParser reads, and this declared field hides any
 * state field inherited from BaseResponse.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class MyGuanZhuResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	/**
	 * state string 状态。0-获取成功，1-获取失败
	 */
	public String state;
	
	
	@Override
	public String toString() {
		return "GuanZhuResponse [state=" + state + "]";
	}
	
}
