/*
 * Holds a video file path together with a long value, old, that defaults to zero.
 */
package com.dorvatia.hezong.recording;

public class VideoBean {
	private String path;
	private long old = 0L;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getOld() {
		return old;
	}

	public void setOld(long old) {
		this.old = old;
	}

}
