/*
 * Result of CommentListParser: the server's state string and the parsed comments, with list left
 * null when the body had no comment_list.
 */
package com.dorvatia.hezong.msg.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.msg.model.PinglunComment;

import java.util.List;

public class CommentListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	public String state;  
	public List<PinglunComment> list; 
	
	@Override
	public String toString() {
		return "CommentListResponse [state=" + state + ", list=" + list + "]";
	}
}
