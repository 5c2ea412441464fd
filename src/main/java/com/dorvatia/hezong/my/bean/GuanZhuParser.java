/*
 * Builds a GuanZhuResponse from a JSON reply by copying state and turning each follow_list entry
 * into a GuanZhuBean.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class GuanZhuParser extends BaseParser<GuanZhuResponse>
{ 
	
	@Override
	public GuanZhuResponse parse(String json)
	{
		GuanZhuResponse response = new GuanZhuResponse();

		JSONObject obj = JSONObject.parseObject(json);
		response.state = obj.getString("state");
		JSONArray array = obj.getJSONArray("follow_list");
		// The array is turned back into JSON text, and fastjson binds each element to the
		// GuanZhuBean fields whose names match its keys.
		response.follow_list = JSONObject.parseArray(array.toString(),
				GuanZhuBean.class);

		return response;
	}


}
