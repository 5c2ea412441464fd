/*
 * Builds a VideoListResponse from JSON, reading state and turning the plaza_video array into
 * VideoListBean entries.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.bean.VideoListBean;
import com.dorvatia.hezong.video.response.VideoListResponse;

public class VideoListParser extends BaseParser<VideoListResponse>{

	@Override
	public VideoListResponse parse(String response) {
		VideoListResponse videoListResponse = new VideoListResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);
		JSONArray jsonArray = jsonObject.getJSONArray("plaza_video");
		videoListResponse.state = jsonObject.getInteger("state");
		// Round-trips the array through its JSON text so fastjson maps each element's keys onto
		// VideoListBean's public fields by name.
		videoListResponse.plaza_video = JSONObject.parseArray(jsonArray.toString(),VideoListBean.class);
		return videoListResponse;
	}

}
