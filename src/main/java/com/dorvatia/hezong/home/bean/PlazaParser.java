/*
 * Builds a PlazaResponse from JSON text, copying state as a string and binding each object of the
 * pimgs array to a PlazaBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class PlazaParser extends BaseParser<PlazaResponse> {

	@Override
	public PlazaResponse parse(String responseString) {
		PlazaResponse response = new PlazaResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getString("state");
		// A missing pimgs key yields null here, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("pimgs");
		response.pimgs = JSONObject.parseArray(jsonArray.toString(), PlazaBean.class);
		return response;
	}

}
