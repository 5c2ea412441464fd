/*
 * Fetches a Weibo user's profile. Each show call starts its own thread, which sends a GET to
 * users/show with the app key, access token and uid in the query. The result is then posted back
 * to the main looper: a non-null body goes to onComplete. A null from HttpUtil.send, meaning a
 * network error or status 400 or above, is turned into onWeiboException.
 */
package com.dorvatia.hezong.auth.weiboapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvatia.hezong.common.HttpUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 微博用户接口：users/show 按 uid 取用户资料，应答正文（JSON）在主线程交给 RequestListener
 */
public class UsersAPI {
    private static final String API_SERVER = "https://api.weibo.com/2";
    private static final String SHOW_URL = API_SERVER + "/users/show.json";

    private Context mContext;
    private String mAppKey;
    private Oauth2AccessToken mAccessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /**
     * 根据用户 id 获取用户信息
     */
    public void show(final long uid, final RequestListener listener) {
        // The handler is bound to the main looper, so the listener callbacks run on the main
        // thread whichever thread calls show.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query is joined without URL encoding. mAccessToken must be non-null here, or
                // the thread dies before the listener is called.
                final String result = HttpUtil.send("GET", SHOW_URL,
                        "source=" + mAppKey + "&access_token=" + mAccessToken.getToken() + "&uid=" + uid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.onComplete(result);
                        } else {
                            listener.onWeiboException(new WeiboException("users/show failed"));
                        }
                    }
                });
            }
        }).start();
    }
}
