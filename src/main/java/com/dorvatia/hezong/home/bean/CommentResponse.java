/*
 * Page of comments from CommentParser; hasMoreData is true only when the server sent comment_list
 * as an array, and comment_list stays null otherwise.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class CommentResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	public String comment_all_number;
	public List<Comment> comment_list;
	public int state;
	public boolean hasMoreData;

	@Override
	public String toString() {
		return "CommentResponse [comment_all_number=" + comment_all_number + ", comment_list=" + comment_list + ", state=" + state + "hasMoreData=" + hasMoreData
				+ "]";
	}

}
