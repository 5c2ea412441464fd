/*
 * Reads only the state integer from a delete-content JSON reply into a new DeleteContentResponse;
 * any other keys in the reply are ignored.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.response.DeleteContentResponse;

public class DeleteContentParser extends BaseParser<DeleteContentResponse>{

	@Override
	public DeleteContentResponse parse(String response) {
		DeleteContentResponse deleteContentResponse = new DeleteContentResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);
		deleteContentResponse.state = jsonObject.getInteger("state");
		return deleteContentResponse;
	}

}
