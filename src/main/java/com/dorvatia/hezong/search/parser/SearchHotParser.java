/*
 * Turns the hot-search JSON reply into a SearchHotResponse. state and msg are copied as strings,
 * and each element of search_hot_list becomes a SearchHot.
 */
package com.dorvatia.hezong.search.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.search.bean.SearchHot;
import com.dorvatia.hezong.search.response.SearchHotResponse;

/**
 * 热门搜索
 * 
 */
public class SearchHotParser extends BaseParser<SearchHotResponse> {

	@Override
	public SearchHotResponse parse(String json) {
		SearchHotResponse response = new SearchHotResponse();

		JSONObject jsonObject = JSONObject.parseObject(json);
		response.state = jsonObject.getString("state");
		response.msg = jsonObject.getString("msg");
		
		// The reply must contain search_hot_list, because toString is called on the array before
		// it is mapped into beans.
		JSONArray jSONArray = jsonObject.getJSONArray("search_hot_list");
		response.list = JSONObject.parseArray(jSONArray.toString(),SearchHot.class);

		return response;
	}

}
