/*
 * Carries a video-list reply: the MyVideoBean list and a count kept as text, with state inherited
 * from BaseResponse; toString leaves state out.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class MyVideoResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;

	/**
	 * data_list 视频列表
	 */
	public List<MyVideoBean> data_list;

	/**
	 * number 数量
	 */
	public String number;

	@Override
	public String toString()
	{
		return "MyVideoResponse [data_list=" + data_list + ", number=" + number
				+ "]";
	}

}
