/*
 * Base type for server replies, holding a numeric state code and a message text.
 */
package com.dorvatia.hezong.framework.bean;

import java.io.Serializable;

/**
 * 服务器返回数据的基类: state 1=成功, msg 提示信息
 */
public class BaseResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public int state;
    public String msg;
}
