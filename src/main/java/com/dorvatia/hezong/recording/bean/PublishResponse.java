/*
 * Holds the result of publishing content: the share URL, the share slogan and a state string, all
 * three printed by toString.
 */
package com.dorvatia.hezong.recording.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * @ClassName: PublishResponse
 * @Description: 内容发布
 */
public class PublishResponse extends BaseResponse{
	private static final long serialVersionUID = 1L;
	
	/**
	 * share_content_url : 内容发布后输出内容访问地址
	 * share_slogan : 内容发布后输出内容来源声明
	 */
	public String share_content_url;
	public String share_slogan;
	public String state;
	@Override
	public String toString() {
		return "PublishResponse [share_content_url=" + share_content_url
				+ ", share_slogan=" + share_slogan + ", state=" + state + "]";
	}
	
}
