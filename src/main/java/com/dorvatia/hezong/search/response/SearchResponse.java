/*
 * Holds the combined result of one search as public fields. It has a status string plus separate
 * lists for people, content and topic matches, so one response carries all three kinds; toString
 * prints each field in that order.
 */
package com.dorvatia.hezong.search.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.search.bean.SearchContent;
import com.dorvatia.hezong.search.bean.SearchPeople;
import com.dorvatia.hezong.search.bean.SearchTopic;

import java.util.List;

/**
 * 搜索查询
 */
public class SearchResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	//状态
	public String state ;
	public List<SearchPeople> peopleList;
	public List<SearchContent> contentList;
	public List<SearchTopic> topicList;
	
	@Override
	public String toString() {
		return "SearchResponse [state=" + state + ", peopleList=" + peopleList
				+ ", contentList=" + contentList + ", topicList=" + topicList
				+ "]";
	}

}
