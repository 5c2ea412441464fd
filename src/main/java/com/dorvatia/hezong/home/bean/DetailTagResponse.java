/*
 * Tag detail filled by DetailTagParser; all four tag fields are strings, and state comes from
 * BaseResponse, so toString does not show it.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class DetailTagResponse extends BaseResponse {


	private static final long serialVersionUID = 1L;

	public String tag_id;
	public String tag_name;
	public String tag_content;
	public String tag_cover_url;

	@Override
	public String toString() {
		return "DetailTagResponse [tag_id=" + tag_id + ", tag_name=" + tag_name
				+ ", tag_content=" + tag_content + ", tag_cover_url="
				+ tag_cover_url + "]";
	}

}
