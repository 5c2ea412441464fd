/*
 * Turns a JSON reply string into a CheckNumberResponse with fastjson, copying only the integer
 * "state" field and ignoring every other key.
 */
package com.dorvatia.hezong.regist.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class CheckNumberParse extends BaseParser<CheckNumberResponse> {

	@Override
	public CheckNumberResponse parse(String data) {
		CheckNumberResponse response = new CheckNumberResponse();
		JSONObject obj = JSONObject.parseObject(data);
		response.state = obj.getInteger("state");
		return response;
	}

}
