/*
 * Produces an OtherLoginResponse the same way LoginParse does: parse, write back to text, then map
 * the top-level JSON object onto an OtherLoginBean held in bean.
 */
package com.dorvatia.hezong.login.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class OtherLoginParse extends BaseParser<OtherLoginResponse> {

	@Override
	public OtherLoginResponse parse(String json) {
		OtherLoginResponse response = new OtherLoginResponse();
		JSONObject jsonObject = JSONObject.parseObject(json);
		response.bean = JSONObject.parseObject(jsonObject.toString(),
				OtherLoginBean.class);
		return response;
	}

}
