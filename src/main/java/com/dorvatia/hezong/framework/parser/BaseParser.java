/*
 * Turns a reply string into a typed result; each subclass defines the mapping.
 */
package com.dorvatia.hezong.framework.parser;

/**
 * 解析服务器返回的json
 */
public abstract class BaseParser<T> {

    public abstract T parse(String json);
}
