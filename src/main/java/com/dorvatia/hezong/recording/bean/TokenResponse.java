/*
 * Carries the token and state strings that TokenParser fills, and prints both in toString.
 */
package com.dorvatia.hezong.recording.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * @ClassName: TokenResponse
 * @Description: 视频上传，获取文件写入标识
 */
public class TokenResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String token;
	public String state;
	@Override
	public String toString() {
		return "TokenResponse [token=" + token + ", state=" + state + "]";
	}
}
