package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): kind of conversation. */
public enum TIMConversationType {
    Invalid, C2C, Group, System
}
