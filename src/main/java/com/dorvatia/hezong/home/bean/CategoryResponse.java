/*
 * Result of CategoryParser: the state text plus the plaza_category list of CategoryBean entries,
 * in the order the server sent them.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class CategoryResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String state;
	public List<CategoryBean> plaza_category;

	@Override
	public String toString() {
		return "CategoryResponse [state=" + state + ", plaza_category=" + plaza_category + "]";
	}

}
