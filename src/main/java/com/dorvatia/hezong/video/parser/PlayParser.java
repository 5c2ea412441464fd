/*
 * Parses the play reply JSON and keeps only its state integer in a new PlayResponse; no other keys
 * are read.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.response.PlayResponse;

public class PlayParser extends BaseParser<PlayResponse>{

	@Override
	public PlayResponse parse(String response) {
		PlayResponse contentItemResponse = new PlayResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);

		contentItemResponse.state = jsonObject.getInteger("state");
		return contentItemResponse;
	}

}
