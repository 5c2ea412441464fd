/*
 * Bundles the interface definition, the form parameters and the parser that HttpRequestAsyncTask
 * uses. All three are set once in the constructor, and the params map is kept by reference, not
 * copied.
 */
package com.dorvatia.hezong.framework.network;

import com.dorvatia.hezong.framework.parser.BaseParser;

import java.util.Map;

/**
 * 一次网络请求: 接口, 参数, 解析器
 */
public class Request {

    private ServerInterfaceDefinition opt;
    private Map<String, Object> params;
    private BaseParser<?> parser;

    public Request(ServerInterfaceDefinition opt, Map<String, Object> params, BaseParser<?> parser) {
        this.opt = opt;
        this.params = params;
        this.parser = parser;
    }

    public ServerInterfaceDefinition getOpt() {
        return opt;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public BaseParser<?> getParser() {
        return parser;
    }
}
