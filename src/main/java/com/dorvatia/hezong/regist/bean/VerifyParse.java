/*
 * Parses a JSON reply into a VerifyResponse with fastjson, copying only the integer "state" field;
 * other keys in the reply are ignored.
 */
package com.dorvatia.hezong.regist.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class VerifyParse extends BaseParser<VerifyResponse> {

	@Override
	public VerifyResponse parse(String data) {
		VerifyResponse response = new VerifyResponse();
		JSONObject obj = JSONObject.parseObject(data);
		response.state = obj.getInteger("state");
		return response;
	}

}
