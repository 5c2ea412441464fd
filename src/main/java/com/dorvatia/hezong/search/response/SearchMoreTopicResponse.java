/*
 * Holds a page of topic search results as public fields: a status string, the SearchTopic entries
 * and the hasMoreData flag, all printed by toString.
 */
package com.dorvatia.hezong.search.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.search.bean.SearchTopic;

import java.util.List;

public class SearchMoreTopicResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	//状态
	public String state ;
	public List<SearchTopic> list;
	public boolean hasMoreData;
	
	@Override
	public String toString() {
		return "SearchHotResponse [ state ="+state+"list="+list+"hasMoreData="+hasMoreData+"]";
	}
}
