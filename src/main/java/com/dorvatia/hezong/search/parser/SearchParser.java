/*
 * Parses the combined search reply into one SearchResponse. data_content becomes SearchContent,
 * data_topic becomes SearchTopic and data_people becomes SearchPeople, and state and msg are
 * copied alongside.
 */
package com.dorvatia.hezong.search.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.dorvatia.hezong.search.bean.SearchPeople;
import com.dorvatia.hezong.search.bean.SearchTopic;
import com.dorvatia.hezong.search.response.SearchResponse;

/**
 * 搜索接口
 * 
 */
public class SearchParser extends BaseParser<SearchResponse> {

	@Override
	public SearchResponse parse(String json) {
		SearchResponse response = new SearchResponse();

		JSONObject jsonObject = JSONObject.parseObject(json);
		response.state = jsonObject.getString("state");
		response.msg = jsonObject.getString("msg");

		// Each array is turned back into text and parsed again into beans of the given class. All
		// three keys must be present, because toString is called on each array. Unlike the paged
		// parsers, this one does not check whether the value is an array.
		JSONArray jSONArray1 = jsonObject.getJSONArray("data_content");
		response.contentList = JSONObject.parseArray(jSONArray1.toString(),
				SearchContent.class);

		JSONArray jSONArray2 = jsonObject.getJSONArray("data_topic");
		response.topicList = JSONObject.parseArray(jSONArray2.toString(),
				SearchTopic.class);

		JSONArray jSONArray3 = jsonObject.getJSONArray("data_people");
		response.peopleList = JSONObject.parseArray(jSONArray3.toString(),
				SearchPeople.class);

		return response;
	}

}
