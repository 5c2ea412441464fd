/*
 * Turns a comment-list response body into a CommentListResponse, copying the state string and
 * mapping each element of comment_list to a PinglunComment.
 */
package com.dorvatia.hezong.msg.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.msg.model.PinglunComment;
import com.dorvatia.hezong.msg.response.CommentListResponse;

public class CommentListParser extends BaseParser<CommentListResponse> {

	@Override
	public CommentListResponse parse(String paramString) {
		CommentListResponse response = new CommentListResponse();
		JSONObject jsonObject = JSONObject.parseObject(paramString);
		response.state = jsonObject.getString("state");
		JSONArray jsonArray =  jsonObject.getJSONArray("comment_list");
		// Without a comment_list array the response keeps list as null, not as an empty list.
		if (jsonArray != null) {
			response.list = JSONObject.parseArray(jsonArray.toString(), PinglunComment.class);
		}
		return response;
	}

}
