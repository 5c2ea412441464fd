/*
 * Builds a MyVideoResponse from a JSON reply by reading number as text and state as an Integer
 * into the inherited field, then binding data_list entries to MyVideoBean.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class MyVideoParser extends BaseParser<MyVideoResponse> {

	@Override
	public MyVideoResponse parse(String json)
	{
		MyVideoResponse Response = new MyVideoResponse();

		JSONObject obj = JSONObject.parseObject(json);
		Response.number=obj.getString("number");
		Response.state = obj.getInteger("state");
		JSONArray array = obj.getJSONArray("data_list");
		// A reply with no data_list key leaves data_list null rather than throwing.
		if(array!=null){
			Response.data_list = JSONObject.parseArray(array.toString(),
					MyVideoBean.class);
		}

		return Response;
	}

}
