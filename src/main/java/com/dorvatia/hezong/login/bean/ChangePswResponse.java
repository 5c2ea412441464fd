/*
 * Declares a BaseResponse subtype with no members of its own.
 */
package com.dorvatia.hezong.login.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

public class ChangePswResponse extends BaseResponse{

}
