/*
 * Turns a JSON string into a VideoTagListResponse by reading the state string and the tag_list
 * array.
 */
package com.dorvatia.hezong.recording.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

/**
 * @ClassName: VideoTagListParser
 */
public class VideoTagListParser extends BaseParser<VideoTagListResponse> {
	@Override
	public VideoTagListResponse parse(String json) {
		VideoTagListResponse response = new VideoTagListResponse();
		JSONObject jsonObject = JSONObject.parseObject(json);
		response.state = jsonObject.getString("state");
		JSONArray jsonArray = jsonObject.getJSONArray("tag_list");
		// Re-serializes the array and lets fastjson map each object's tag_id and tag_name keys
		// onto VideoTagListBean's public fields.
		response.tag_list = JSONObject.parseArray(jsonArray.toString(),
				VideoTagListBean.class);
		return response;
	}

}
