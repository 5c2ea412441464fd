package com.dorvatia.hezong.ffmpeg.tag.model;

import java.io.Serializable;

/**
 * 图片/视频上的一个标签 (发布时放进tag_list)
 * txy: 坐标"x,y"  tnm: 标签名  tm: 时间  ttp: 类型(1普通 2品牌)  tul: 链接
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	public String txy;
	public String tnm;
	public String tm;
	public String ttp;
	public String tul;

	@Override
	public String toString() {
		return "Tag [txy=" + txy + ", tnm=" + tnm + ", tm=" + tm + ", ttp=" + ttp + ", tul=" + tul + "]";
	}
}
