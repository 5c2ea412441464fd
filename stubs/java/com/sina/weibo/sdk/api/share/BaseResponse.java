/** Stand-in for the Sina Weibo SDK: share result (errCode: see WBConstants.ErrorCode). */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
