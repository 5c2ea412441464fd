/*
 * Carries a picture-list reply: the MyPicBean list and a count kept as text, with state inherited
 * from BaseResponse; toString leaves state out.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class MyPicResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;

	/**
	 * data_list 图片列表
	 */
	public List<MyPicBean> data_list;

	/**
	 * number 数量
	 */
	public String number;

	@Override
	public String toString()
	{
		return "MyPicResponse [data_list=" + data_list + ", number=" + number
				+ "]";
	}

}
