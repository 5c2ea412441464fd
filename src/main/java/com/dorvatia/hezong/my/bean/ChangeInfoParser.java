/*
 * Turns a JSON reply into a ChangeInfoResponse by reading only the state key, so msg is left null
 * by this parser.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class ChangeInfoParser extends BaseParser<ChangeInfoResponse>
{ 
	
	@Override
	public ChangeInfoResponse parse(String json)
	{
		ChangeInfoResponse response = new ChangeInfoResponse();
		
		JSONObject obj = JSONObject.parseObject(json);
		response.state = obj.getString("state");
		
		return response;
	}


}
