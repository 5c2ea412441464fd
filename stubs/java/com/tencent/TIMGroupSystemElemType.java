package com.tencent;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): kind of group system notice. */
public enum TIMGroupSystemElemType {
    INVALID, TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, TIM_GROUP_SYSTEM_CUSTOM_INFO
}
