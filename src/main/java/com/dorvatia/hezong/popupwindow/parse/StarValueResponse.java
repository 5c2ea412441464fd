/*
 * Holds the account and state strings read by the StarValue parser.
 */
package com.dorvatia.hezong.popupwindow.parse;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class StarValueResponse extends BaseResponse{
	public String account;
	public String state;
	
}
