/*
 * Carries a fan-list reply that FansParser fills: the status string, the total fan count kept as
 * text, and the FansBean list; toString prints all three, with the list shown through each bean's
 * own toString.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class FansResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * state	string	状态。0-获取成功，1-获取失败	
	 */
	public String state;
	/**
	 * fans_all_number	string	粉丝总数	
	 */
	public String fans_all_number;
	/**
	 * fans_list	粉丝列表
	 */
	public List<FansBean> fans_list;
	
	@Override
	public String toString() {
		return "FansResponse [state=" + state + ", fans_all_number=" + fans_all_number + ", fans_list=" + fans_list + "]";
	}
	
}
