/** Stand-in for the Sina Weibo SDK: listener of a Weibo open-API request (reply text or error). */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
