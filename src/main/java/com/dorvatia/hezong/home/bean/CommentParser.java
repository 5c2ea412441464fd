/*
 * Builds a CommentResponse: comment_all_number as text, state as an int, and the comment_list
 * entries only when that value is an array.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class CommentParser extends BaseParser<CommentResponse> {

	@Override
	public CommentResponse parse(String responseString) {
		CommentResponse response = new CommentResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.comment_all_number = obj.getString("comment_all_number");
		// A missing state key gives null here, and unboxing it into the int field throws.
		response.state = obj.getInteger("state");
		
		String comment_list = obj.getString("comment_list");
		// An array's text starts with "[", so even [] sets hasMoreData true; any other value
		// leaves comment_list null and hasMoreData false.
		if (comment_list.startsWith("[")) {
			JSONArray jsonArray = obj.getJSONArray("comment_list");
			response.comment_list = JSONObject.parseArray(jsonArray.toString(), Comment.class);
			response.hasMoreData = true;
		}else{
			response.hasMoreData = false;
		}
		return response;
	}

}
