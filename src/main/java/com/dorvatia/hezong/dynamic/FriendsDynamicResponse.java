/*
 * Carries the parsed friend-feed reply: state 1 means success, circle_list holds the items, and
 * hasMoreData tells whether circle_list arrived as a JSON array.
 */
package com.dorvatia.hezong.dynamic;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class FriendsDynamicResponse extends BaseResponse {
	
	private static final long serialVersionUID = 1L;
	
	public int state; 
	public List<FriendDynamicBean> circle_list;
	public boolean hasMoreData;
	

	@Override
	public String toString() {
		return "FriendsDynamicResponse [state=" + state + ", circle_list="
				+ circle_list + ",hasMoreData=" + hasMoreData + "]";
	}

	
}
