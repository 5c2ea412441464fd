/*
 * Turns response JSON text into a FuHaoResponse, copying next_page and state as strings and
 * binding each rank_info object to a FuHaoBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class FuHaoParser extends BaseParser<FuHaoResponse> {

	@Override
	public FuHaoResponse parse(String responseString) {
		FuHaoResponse response = new FuHaoResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.next_page = obj.getString("next_page");
		response.state = obj.getString("state");
		// Without a rank_info key this is null, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("rank_info");
		response.list = JSONObject.parseArray(jsonArray.toString(), FuHaoBean.class);
		return response;
	}

}
