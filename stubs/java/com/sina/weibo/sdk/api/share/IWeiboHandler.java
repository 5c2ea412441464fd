/** Stand-in for the Sina Weibo SDK: the share-result handler an activity implements. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
