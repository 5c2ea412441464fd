/*
 * Serializable pair of tag id and tag name, one entry of the list that VideoTagListParser builds
 * from JSON.
 */
package com.dorvatia.hezong.recording.bean;

import java.io.Serializable;

/**
 * @ClassName: VideoTagListBean
 */
public class VideoTagListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String tag_id;
	public String tag_name;

	@Override
	public String toString() {
		return "VideoTagListBean [tag_id=" + tag_id + ", tag_name=" + tag_name
				+ "]";
	}

}
