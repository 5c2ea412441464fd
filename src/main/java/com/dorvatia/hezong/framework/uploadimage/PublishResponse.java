/*
 * Publish reply object that adds no fields; the state the parser sets lives in BaseResponse.
 */
package com.dorvatia.hezong.framework.uploadimage;

import com.dorvatia.hezong.framework.bean.BaseResponse;

/**
 * 
 * 网络请求后提交服务器的Object
 * state
 */
public class PublishResponse extends BaseResponse {

	private static final long serialVersionUID = -7280159653638982409L;

}
