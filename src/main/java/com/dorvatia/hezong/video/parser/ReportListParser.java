/*
 * Builds a ReportListResponse from JSON: state is read as an integer and the report_list array
 * becomes ReportListBean objects.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.bean.ReportListBean;
import com.dorvatia.hezong.video.response.ReportListResponse;

public class ReportListParser extends BaseParser<ReportListResponse>{

	@Override
	public ReportListResponse parse(String response) {
		ReportListResponse reportListResponse = new ReportListResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);
		reportListResponse.state = jsonObject.getInteger("state");
		JSONArray jsonArray = jsonObject.getJSONArray("report_list");
		// The array is printed back to JSON text and parsed again so fastjson maps each element
		// onto ReportListBean by field name.
		reportListResponse.report_list = JSONObject.parseArray(jsonArray.toString(),ReportListBean.class);
		return reportListResponse;
	}

}
