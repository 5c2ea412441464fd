/*
 * Holds the code and message fields that server replies carry.
 */
package com.dorvatia.hezong.base;

/**
 * 服务器应答的公共部分：code（1 为成功）和 msg
 */
public class BaseModel {
    public int code;
    public String msg;

    public String getMsg() {
        return msg;
    }
}
