/*
 * Reads only state and msg from a JSON reply; a missing state becomes 0 through getIntValue, and a
 * missing msg stays null.
 */
package com.dorvatia.hezong.framework.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.bean.SubBaseResponse;

/**
 * 只解析state和msg
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

    @Override
    public SubBaseResponse parse(String json) {
        JSONObject obj = JSONObject.parseObject(json);
        SubBaseResponse response = new SubBaseResponse();
        response.state = obj.getIntValue("state");
        response.msg = obj.getString("msg");
        return response;
    }
}
