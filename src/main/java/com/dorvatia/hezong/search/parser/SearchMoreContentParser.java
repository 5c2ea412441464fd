/*
 * Parses one page of content search results into a SearchMoreContentResponse. It copies state and
 * msg and maps the search_list elements to SearchContent.
 */
package com.dorvatia.hezong.search.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.dorvatia.hezong.search.response.SearchMoreContentResponse;

/**
 * 搜索内容列表
 * 
 */
public class SearchMoreContentParser extends BaseParser<SearchMoreContentResponse> {

	@Override
	public SearchMoreContentResponse parse(String json) {
		SearchMoreContentResponse response = new SearchMoreContentResponse();

		JSONObject jsonObject = JSONObject.parseObject(json);
		response.state = jsonObject.getString("state");
		response.msg = jsonObject.getString("msg");
		String search_list = jsonObject.getString("search_list");
		// If search_list is a JSON array, list is filled and hasMoreData is true; any other value
		// leaves list unset and hasMoreData false. For example, "[]" still counts as an array,
		// giving an empty list with hasMoreData true. The key must be present, because startsWith
		// is called on the value.
		if (search_list.startsWith("[")) {
			JSONArray jSONArray = jsonObject.getJSONArray("search_list");
			response.list = JSONObject.parseArray(jSONArray.toString(),
					SearchContent.class);
			response.hasMoreData = true;
		} else {
			response.hasMoreData = false;
		}

		return response;
	}

}
