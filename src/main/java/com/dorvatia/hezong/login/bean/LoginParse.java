/*
 * Builds a LoginResponse by parsing the JSON, writing the object back to text, and mapping that
 * whole top-level object onto a LoginBean stored in bean.
 */
package com.dorvatia.hezong.login.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class LoginParse extends BaseParser<LoginResponse> {

	@Override
	public LoginResponse parse(String json) {
		LoginResponse loginResponse = new LoginResponse();
		JSONObject jsonObject = JSONObject.parseObject(json);

		loginResponse.bean = JSONObject.parseObject(jsonObject.toString(),
				LoginBean.class);
		return loginResponse;
	}

}
