/*
 * Turns a JSON string into a ForgetPswResponse by reading only its top-level state key into the
 * inherited state field; a missing or null state makes the unboxing of getInteger into int throw
 * NullPointerException.
 */
package com.dorvatia.hezong.login.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class ForgetPswParser extends BaseParser<ForgetPswResponse> {

	@Override
	public ForgetPswResponse parse(String json) {
		ForgetPswResponse forgetPswResponse = new ForgetPswResponse();
		JSONObject jsonObject = JSONObject.parseObject(json);
		int state;
		state = jsonObject.getInteger("state");
		forgetPswResponse.state = state;
		return forgetPswResponse;
	}

}
