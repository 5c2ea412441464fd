/*
 * Carries a follow-list reply: the status string and the GuanZhuBean list that GuanZhuParser
 * fills; toString shows both, printing each bean through its own toString.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class GuanZhuResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * state	string	状态。0-获取成功，1-获取失败	
	 */
	public String state;
	/**
	 * follow_list	关注的主播列表
	 */
	public List<GuanZhuBean> follow_list;
	
	@Override
	public String toString() {
		return "GuanZhuResponse [state=" + state + ", follow_list="
				+ follow_list + "]";
	}
	
}
