package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): state of a message. */
public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
