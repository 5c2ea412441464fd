/*
 * Builds a HotTagResponse: state is read with getInteger into the inherited field, and each
 * tag_list object is bound to a HotTagBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class HotTagParser extends BaseParser<HotTagResponse> {

	@Override
	public HotTagResponse parse(String responseString) {
		HotTagResponse response = new HotTagResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getInteger("state");
		
		// A missing tag_list key leaves this null, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("tag_list");
		response.tag_list = JSONObject.parseArray(jsonArray.toString(), HotTagBean.class);
		return response;
	}

}
