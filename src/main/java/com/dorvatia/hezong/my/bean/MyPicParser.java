/*
 * Builds a MyPicResponse from a JSON reply: number stays text, state is read as an Integer into
 * the field inherited from BaseResponse, and data_list entries become MyPicBean objects.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class MyPicParser extends BaseParser<MyPicResponse> {

	@Override
	public MyPicResponse parse(String json)
	{
		MyPicResponse myPicResponse = new MyPicResponse();

		JSONObject obj = JSONObject.parseObject(json);
		myPicResponse.number = obj.getString("number");
		myPicResponse.state = obj.getInteger("state");
		JSONArray array = obj.getJSONArray("data_list");
		// When the reply has no data_list key, the list stays null instead of failing.
		if(array!=null){
			myPicResponse.data_list = JSONObject.parseArray(array.toString(),
					MyPicBean.class);
		}

		return myPicResponse;
	}

}
