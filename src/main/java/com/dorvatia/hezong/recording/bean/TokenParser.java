/*
 * Parses a JSON string with fastjson into a TokenResponse, copying the token and state values; a
 * missing key leaves that field null.
 */
package com.dorvatia.hezong.recording.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

/**
 * @ClassName: TokenParser
 * @Description: 视频上传，获取文件写入标识
 */
public class TokenParser extends BaseParser<TokenResponse> {
	@Override
	public TokenResponse parse(String json) {
		TokenResponse response = new TokenResponse();
		JSONObject jsonObject = JSONObject.parseObject(json);
		response.token = jsonObject.getString("token");
		response.state = jsonObject.getString("state");
		return response;
	}

}
