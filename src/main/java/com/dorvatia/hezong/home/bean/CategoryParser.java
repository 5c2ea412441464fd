/*
 * Builds a CategoryResponse from response JSON text: state is read as a string, and every object
 * in plaza_category is bound to a CategoryBean.
 */
package com.dorvatia.hezong.home.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class CategoryParser extends BaseParser<CategoryResponse> {

	@Override
	public CategoryResponse parse(String responseString) {
		CategoryResponse response = new CategoryResponse();
		JSONObject obj = JSONObject.parseObject(responseString);
		response.state = obj.getString("state");
		// A missing plaza_category key yields null here, and the toString call below throws.
		JSONArray jsonArray = obj.getJSONArray("plaza_category");
		response.plaza_category = JSONObject.parseArray(jsonArray.toString(), CategoryBean.class);
		return response;
	}

}
