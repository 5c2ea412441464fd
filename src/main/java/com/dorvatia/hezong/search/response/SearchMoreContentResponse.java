/*
 * Holds a page of content search results as public fields: a status string, the SearchContent
 * entries and the hasMoreData flag, all of which toString prints.
 */
package com.dorvatia.hezong.search.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.search.bean.SearchContent;

import java.util.List;

public class SearchMoreContentResponse  extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	//状态
	public String state ;
	public List<SearchContent> list;
	public boolean hasMoreData;
	
	@Override
	public String toString() {
		return "SearchHotResponse [ state ="+state+"list="+list+"hasMoreData="+hasMoreData+"]";
	}

}
