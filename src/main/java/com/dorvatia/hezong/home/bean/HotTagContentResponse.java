/*
 * Tag content page from HotTagContentParser; tag_content_list stays null and hasMoreData false
 * whenever the server sent a non-array value.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class HotTagContentResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public List<HotTagContentBean> tag_content_list;
	public boolean hasMoreData;

	@Override
	public String toString() {
		return "HotTagContentResponse [tag_content_list=" + tag_content_list + "]";
	}

}
