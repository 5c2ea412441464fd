/*
 * Holds the result of a user-info change reply, with state filled by ChangeInfoParser; toString
 * prints both fields and shows null for any unset one.
 */
package com.dorvatia.hezong.my.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class ChangeInfoResponse extends BaseResponse
{
	private static final long serialVersionUID = 1L;

	/**
	 *   state	string	状态 0-修改成功 1-修改用户信息失败 (必有)
	 */
	public String state;
	/**
	 * 错误提示信息
	 */
	public String msg;

	@Override
	public String toString()
	{
		return "ChangeInfoResponse [state=" + state + ", msg=" + msg + "]";
	}

	
}
