/*
 * Builds a FansResponse from a JSON reply by copying state and fans_all_number as strings and
 * mapping each fans_list entry to a FansBean.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class FansParser extends BaseParser<FansResponse>
{ 
	
	@Override
	public FansResponse parse(String json)
	{
		FansResponse response = new FansResponse();

		JSONObject obj = JSONObject.parseObject(json);
		response.state = obj.getString("state");
		response.fans_all_number = obj.getString("fans_all_number");
		JSONArray array = obj.getJSONArray("fans_list");
		// The array is written back to JSON text, and fastjson binds each element's keys to the
		// same-named FansBean fields.
		response.fans_list = JSONObject.parseArray(array.toString(),
				FansBean.class);

		return response;
	}


}
