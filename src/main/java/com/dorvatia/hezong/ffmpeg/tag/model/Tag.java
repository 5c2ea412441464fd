/*
 * Serializable data holder for one tag, every field a string under the short names the upload
 * uses.
 */
package com.dorvatia.hezong.ffmpeg.tag.model;

import java.io.Serializable;

/**
 * 发布时上传的标签
 */
public class Tag implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 位置 "x,y"，按屏幕宽度换算的比例 */
	public String txy;
	/** 标签名 */
	public String tnm;
	/** 出现时间（秒） */
	public String tm;
	/** 类型 "1" 普通标签，"2" 品牌标签 */
	public String ttp;
	/** 品牌链接 */
	public String tul;
}
