package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): a call's outcome with a value. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
