/*
 * Holds one hot search keyword, filled by SearchHotParser from each element of search_hot_list.
 */
package com.dorvatia.hezong.search.bean;

import java.io.Serializable;

/**
 * 热门搜索
 * 
 */
public class SearchHot implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 关键词 */
	public String keyword;

	@Override
	public String toString() {
		return "SearchHot [keyword=" + keyword + "]";
	}

}
