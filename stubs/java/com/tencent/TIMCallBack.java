package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): a call's outcome. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
