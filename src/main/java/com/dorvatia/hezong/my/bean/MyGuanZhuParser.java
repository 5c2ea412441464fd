/*
 * Reads only state from a JSON reply into a MyGuanZhuResponse. The String field it sets is
 * declared on that subtype, so a caller holding the BaseResponse return type must cast to reach
 * it.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class MyGuanZhuParser extends BaseParser<BaseResponse>
{
	@Override
	public BaseResponse parse(String json)
	{
		MyGuanZhuResponse response = new MyGuanZhuResponse();

		JSONObject obj = JSONObject.parseObject(json);
		response.state = obj.getString("state");

		return response;
	}

}
