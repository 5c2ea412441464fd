/*
 * Reply holding the unread count; its String state hides BaseResponse's int state, and toString
 * leaves out msg.
 */
package com.dorvatia.hezong.home.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * 未读评论数: state "1"=成功, count 未读条数
 */
public class UnreadCommentResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String state;
	public String count;

	@Override
	public String toString() {
		return "UnreadCommentResponse [state=" + state + ", count=" + count + "]";
	}
}
