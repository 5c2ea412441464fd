/*
 * Reply to a gift request; SongLiParse fills state from the JSON.
 */
package com.dorvatia.hezong.popupwindow.parse;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class SongLiResponse extends BaseResponse{
	public String state;
	
}
