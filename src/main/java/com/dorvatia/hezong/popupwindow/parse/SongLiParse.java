package com.dorvatia.hezong.popupwindow.parse;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

/**
 * Reads "state" and "msg" and ignores other keys. A missing key leaves it null.
 */
public class SongLiParse extends BaseParser<SongLiResponse>{
	
	@Override
	public SongLiResponse parse(String json) {
		SongLiResponse response = new SongLiResponse();
		JSONObject jSONObject = JSONObject.parseObject(json);
		response.state=jSONObject.getString("state");
		response.msg=jSONObject.getString("msg");
		
		return response;
	}

}
