/*
 * Holds the result of a hot-search query as public fields: a status string and the list of
 * SearchHot entries, both of which toString prints.
 */
package com.dorvatia.hezong.search.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.search.bean.SearchHot;

import java.util.List;

/**
 * 热点查询
 */
public class SearchHotResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	//状态
	public String state ;
	public List<SearchHot> list;
	
	@Override
	public String toString() {
		return "SearchHotResponse [ state ="+state+"list="+list+"]";
	}
	
}
