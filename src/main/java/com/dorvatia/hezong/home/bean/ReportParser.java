/*
 * Builds a ReportResponse from JSON text: state is copied as a string, and each object of the
 * plaza_video array becomes a ReportBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class ReportParser extends BaseParser<ReportResponse> {

	@Override
	public ReportResponse parse(String responseString) {
		ReportResponse response = new ReportResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getString("state");
		// A missing plaza_video key yields null here, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("plaza_video");
		response.plaza_video = JSONObject.parseArray(jsonArray.toString(), ReportBean.class);
		return response;
	}

}
