/*
 * JuBao reply holding just the int state set by JuBaoParser, 0 until set.
 */
package com.dorvatia.hezong.video.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class JuBaoResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	public int state;
	@Override
	public String toString() {
		return "GuanZhuResponse [state=" + state + "]";
	}
	
}
