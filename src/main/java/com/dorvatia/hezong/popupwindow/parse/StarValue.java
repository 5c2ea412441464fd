/*
 * Parses a JSON reply into a StarValueResponse by copying the account and state strings.
 * fastjson's getString gives null for an absent key.
 */
package com.dorvatia.hezong.popupwindow.parse;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class StarValue extends BaseParser<StarValueResponse>{
	
	@Override
	public StarValueResponse parse(String json) {
		StarValueResponse response = new StarValueResponse();
		
		JSONObject jSONObject = JSONObject.parseObject(json);
		response.account = jSONObject.getString("account");
		response.state = jSONObject.getString("state");
		
		return response;
	}

}
