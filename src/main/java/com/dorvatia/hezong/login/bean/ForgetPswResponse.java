/*
 * BaseResponse subtype that adds only a fixed serialVersionUID and no fields.
 */
package com.dorvatia.hezong.login.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class ForgetPswResponse extends BaseResponse{
    private static final long serialVersionUID = 1L;
}
