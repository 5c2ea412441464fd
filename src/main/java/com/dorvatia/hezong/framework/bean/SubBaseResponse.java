/*
 * Reply type that carries only the state and msg it inherits, filled by SubBaseParser.
 */
package com.dorvatia.hezong.framework.bean;

/**
 * 只有state和msg的返回
 */
public class SubBaseResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;
}
