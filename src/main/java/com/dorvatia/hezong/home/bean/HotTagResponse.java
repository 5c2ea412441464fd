/*
 * List of HotTagBean entries filled by HotTagParser, in the order of the JSON tag_list array.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class HotTagResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public List<HotTagBean> tag_list;

	@Override
	public String toString() {
		return "HotTagResponse [tag_list=" + tag_list + "]";
	}
	
}
