/*
 * Turns the friend-feed JSON reply into a FriendsDynamicResponse: it copies state, and it parses
 * circle_list into beans only when that value's text starts with "[".
 */
package com.dorvatia.hezong.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class FriendsDynamicParser extends BaseParser<FriendsDynamicResponse>{

	@Override
	public FriendsDynamicResponse parse(String paramString) {
		FriendsDynamicResponse result = new FriendsDynamicResponse();
		JSONObject source = JSONObject.parseObject(paramString);
		
		result.state = source.getInteger("state");
		// 好友动态
		String begin_char_active = source.getString("circle_list");
		// An empty array "[]" still sets hasMoreData true; a missing or non-array value leaves
		// circle_list null and hasMoreData false.
		if (begin_char_active != null && begin_char_active.startsWith("[")) {
			JSONArray active_array = source.getJSONArray("circle_list");
			result.circle_list = JSONObject.parseArray(active_array.toString(), FriendDynamicBean.class);
			result.hasMoreData = true;
		} else {
			result.hasMoreData = false;
		}
		
		return result;
	}

}
