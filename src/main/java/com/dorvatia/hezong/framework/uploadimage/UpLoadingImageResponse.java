/*
 * Image upload reply that adds a public head_url string to BaseResponse; toString prints only
 * head_url, not inherited fields.
 */
package com.dorvatia.hezong.framework.uploadimage;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * 
 * 网络请求后提交服务器的Object
 * head_url
 */
public class UpLoadingImageResponse extends BaseResponse {
	private static final long serialVersionUID = 1747569043717239435L;
	public String head_url;

	@Override
	public String toString() {
		return "UpLoadingImageResponse [head_url=" + head_url + "]";
	}

}
