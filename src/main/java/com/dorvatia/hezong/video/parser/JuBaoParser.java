/*
 * Parses the JuBao reply JSON and copies just its state integer into a new JuBaoResponse, which is
 * all the caller receives.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.response.JuBaoResponse;

public class JuBaoParser extends BaseParser<JuBaoResponse>{

	@Override
	public JuBaoResponse parse(String response) {
		JuBaoResponse guanZhuResponse = new JuBaoResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);
		guanZhuResponse.state = jsonObject.getInteger("state");

		return guanZhuResponse;
	}

}
