/*
 * Tag summary filled by HotTagListParser; the five tag fields are plain strings mirroring the JSON
 * keys, and the state set by the parser is inherited, so toString leaves it out.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class HotTagListResponse extends BaseResponse {

	
	private static final long serialVersionUID = 1L;

	public String tag_id;        // 标签id
	public String tag_title;
	public String tag_cover;
	public String tag_content;
	public String tag_more_url;

	@Override
	public String toString() {
		return "HotTagListResponse [tag_id=" + tag_id + ", tag_title=" + tag_title
				+ ", tag_cover=" + tag_cover + ", tag_content=" + tag_content
				+ ", tag_more_url=" + tag_more_url + "]";
	}

}
