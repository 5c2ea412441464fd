/*
 * Holds the state string and the VideoTagListBean list that VideoTagListParser fills, both printed
 * by toString.
 */
package com.dorvatia.hezong.recording.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

/**
 * @ClassName: VideoTagListResponse
 */
public class VideoTagListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public List<VideoTagListBean> tag_list;
	public String state;
	
	@Override
	public String toString() {
		return "VideoTagListResponse [tag_list=" + tag_list + ", state="
				+ state + "]";
	}
}
