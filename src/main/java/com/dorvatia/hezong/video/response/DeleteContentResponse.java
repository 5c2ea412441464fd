/*
 * Reply to a content deletion, carrying only the int state that DeleteContentParser reads from the
 * JSON.
 */
package com.dorvatia.hezong.video.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class DeleteContentResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	public int state;
	@Override
	public String toString() {
		return "DeleteContentResponse [state=" + state + "]";
	}
}
