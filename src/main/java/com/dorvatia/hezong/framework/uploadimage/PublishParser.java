/*
 * Turns a server JSON reply into a PublishResponse, copying only its integer state field; a
 * missing state key yields 0 through fastjson's getIntValue.
 */
package com.dorvatia.hezong.framework.uploadimage;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

/**
 * 
 * 网络请求后提交服务器的json解析为java对象
 * state
 */
public class PublishParser extends BaseParser<PublishResponse> {

	/*
	 * 服务器端返回的json字符串
	 */
	@Override
	public PublishResponse parse(String paramString) {

		PublishResponse response = new PublishResponse();

		JSONObject jsonObject = JSONObject.parseObject(paramString);
		response.state = jsonObject.getIntValue("state");

		return response;
	}
}
