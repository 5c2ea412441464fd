/*
 * Parses one page of topic search results into a SearchMoreTopicResponse. It copies state and msg
 * and maps the search_list elements to SearchTopic.
 */
package com.dorvatia.hezong.search.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.search.bean.SearchTopic;
import com.dorvatia.hezong.search.response.SearchMoreTopicResponse;

/**
 * 话题列表
 * 
 */
public class SearchMoreTopicParser extends BaseParser<SearchMoreTopicResponse> {

	@Override
	public SearchMoreTopicResponse parse(String json) {
		SearchMoreTopicResponse response = new SearchMoreTopicResponse();

		JSONObject jsonObject = JSONObject.parseObject(json);
		response.state = jsonObject.getString("state");
		response.msg = jsonObject.getString("msg");
		String search_list = jsonObject.getString("search_list");
		// Only a value starting with "[" is treated as results, setting hasMoreData to true even
		// for an empty "[]"; anything else gives false and no list. The key must exist, because
		// startsWith is called on its value.
		if (search_list.startsWith("[")) {
			JSONArray jSONArray = jsonObject.getJSONArray("search_list");
			response.list = JSONObject.parseArray(jSONArray.toString(),
					SearchTopic.class);
			response.hasMoreData = true;
		} else {
			response.hasMoreData = false;
		}

		return response;
	}

}
