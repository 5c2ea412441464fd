/*
 * Builds a HotResponse from JSON text: msg and next_page are copied as strings, and each rank_info
 * object becomes a HotItemBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class HotParser extends BaseParser<HotResponse> {

	@Override
	public HotResponse parse(String responseString) {
		HotResponse response = new HotResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		// msg is not declared in HotResponse, so it lands in an inherited field.
		response.msg = obj.getString("msg");
		response.next_page = obj.getString("next_page");
		
		JSONArray jsonArray = obj.getJSONArray("rank_info");
		response.list = JSONObject.parseArray(jsonArray.toString(), HotItemBean.class);
		return response;
	}

}
