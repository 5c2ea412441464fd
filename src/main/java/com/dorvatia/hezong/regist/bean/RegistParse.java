/*
 * Builds a RegistResponse from a JSON reply string with fastjson, reading state, user_name, token
 * and user_id by key into the matching fields.
 */
package com.dorvatia.hezong.regist.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class RegistParse extends BaseParser<RegistResponse> {

	@Override
	public RegistResponse parse(String data) {
		RegistResponse response = new RegistResponse();
		JSONObject obj = JSONObject.parseObject(data);
		// When "state" is absent, getInteger yields null, and unboxing that into the int field
		// throws; a missing string key just leaves that field null.
		response.state = obj.getInteger("state");
		response.user_name = obj.getString("user_name");
        response.token = obj.getString("token");
        response.user_id = obj.getString("user_id");
		return response;
	}

}
