/*
 * Parent of the custom message classes here, supplying the shared cmdID field and its accessors.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 自定义消息基类
 */
public class BaseCustomMessage {
    //消息ID
    protected String cmdID;
    public String getCmdID() {
        return cmdID;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }
}
