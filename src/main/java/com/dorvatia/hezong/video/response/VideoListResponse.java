/*
 * Reply for the video list: the VideoListBean entries from plaza_video and an int state, both set
 * by VideoListParser; toString prints the list only.
 */
package com.dorvatia.hezong.video.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.video.bean.VideoListBean;

import java.util.List;

public class VideoListResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;

	public List<VideoListBean> plaza_video;
	public int state;
	@Override
	public String toString() {
		return "VideoListResponse [plaza_video=" + plaza_video + "]";
	}
}
