/*
 * Reads one tag's detail from JSON text into a DetailTagResponse: state goes through getInteger
 * into the inherited field, then tag_id, tag_name, tag_content and tag_cover_url are read as
 * strings.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class DetailTagParser extends BaseParser<DetailTagResponse> {

	@Override
	public DetailTagResponse parse(String responseString) {
		DetailTagResponse response = new DetailTagResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getInteger("state");
		
		// Missing keys give null fields.
		response.tag_id = obj.getString("tag_id");
		response.tag_name = obj.getString("tag_name");
		response.tag_content = obj.getString("tag_content");
		response.tag_cover_url = obj.getString("tag_cover_url");

		return response;
	}

}
