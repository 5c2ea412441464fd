/*
 * Turns response JSON text into a CaiYiResponse, copying next_page and state as strings and
 * binding each rank_info object to a CaiYiBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class CaiYiParser extends BaseParser<CaiYiResponse> {

	@Override
	public CaiYiResponse parse(String responseString) {
		CaiYiResponse response = new CaiYiResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.next_page = obj.getString("next_page");
		response.state = obj.getString("state");
		
		// Without a rank_info key this is null, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("rank_info");
		response.list = JSONObject.parseArray(jsonArray.toString(), CaiYiBean.class);
		return response;
	}

}
