package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): kind of message element. */
public enum TIMElemType {
    Invalid, Text, Custom, GroupSystem
}
