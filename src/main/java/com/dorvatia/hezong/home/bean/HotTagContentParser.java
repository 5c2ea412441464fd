/*
 * Builds a HotTagContentResponse: state is read with getInteger, and tag_content_list is bound to
 * HotTagContentBean objects only when its value is an array.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class HotTagContentParser extends BaseParser<HotTagContentResponse> {

	@Override
	public HotTagContentResponse parse(String responseString) {
		HotTagContentResponse response = new HotTagContentResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getInteger("state");
		
		String tag_content_list = obj.getString("tag_content_list");
		// An array's text begins with "[", so [] still sets hasMoreData true; a missing key makes
		// this null, and the call throws.
		if (tag_content_list.startsWith("[")) {
			JSONArray jsonArray = obj.getJSONArray("tag_content_list");
			response.tag_content_list = JSONObject.parseArray(jsonArray.toString(), HotTagContentBean.class);
			response.hasMoreData = true;
		} else {
			response.hasMoreData = false;
		}

		return response;
	}

}
