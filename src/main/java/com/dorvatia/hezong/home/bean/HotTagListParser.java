/*
 * Reads one tag's summary from JSON text into a HotTagListResponse: state goes through getInteger
 * into the inherited field, then tag_id, tag_title, tag_cover, tag_content and tag_more_url are
 * read as strings.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class HotTagListParser extends BaseParser<HotTagListResponse> {

	@Override
	public HotTagListResponse parse(String responseString) {
		HotTagListResponse response = new HotTagListResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getInteger("state");
		
		// Missing keys give null fields.
		response.tag_id = obj.getString("tag_id");
		response.tag_title = obj.getString("tag_title");
		response.tag_cover = obj.getString("tag_cover");
		response.tag_content = obj.getString("tag_content");
		response.tag_more_url = obj.getString("tag_more_url");

		return response;
	}

}
