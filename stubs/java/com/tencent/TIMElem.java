package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): one element of a message. */
public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
