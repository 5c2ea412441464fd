/**
 * Stand-in for the Tencent AV SDK room member: a view request completes at once with result 0 and
 * no picture.
 */
package com.tencent.av.sdk;

public class AVEndpoint {
    private final String id;

    AVEndpoint(String id) {
        this.id = id;
    }

    /**
     * Ignores viewList, which the SDK reads to request each member's video.
     */
    public static int requestViewList(String[] identifierList, AVView[] viewList, int count,
                                      RequestViewListCompleteCallback callback) {
        if (callback != null)
            callback.OnComplete(identifierList, count, 0);
        return 0;
    }

    public static class RequestViewListCompleteCallback {
        protected void OnComplete(String[] identifierList, int count, int result) {
        }
    }
}
