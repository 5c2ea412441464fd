/*
 * Builds an UnreadCommentResponse from JSON, reading state, msg and count as strings. state goes
 * into the subclass's own String field, which hides the inherited int state, so that int stays 0.
 */
package com.dorvatia.hezong.home.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.home.response.UnreadCommentResponse;

/**
 * 解析未读评论数
 */
public class UnreadCommentParser extends BaseParser<UnreadCommentResponse> {

	@Override
	public UnreadCommentResponse parse(String responseString) {
		UnreadCommentResponse response = new UnreadCommentResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getString("state");
		response.msg = obj.getString("msg");
		response.count = obj.getString("count");
		return response;
	}
}
