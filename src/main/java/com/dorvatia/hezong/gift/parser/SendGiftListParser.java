/*
 * Turns a JSON string into a SendGiftListResponse. It copies next_page and state, then maps the
 * gift_list array onto SendGiftListBean objects, which the adapter displays.
 */
package com.dorvatia.hezong.gift.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.gift.bean.SendGiftListBean;
import com.dorvatia.hezong.gift.response.SendGiftListResponse;

public class SendGiftListParser extends BaseParser<SendGiftListResponse>{

	private JSONArray ja;

	@Override
	public SendGiftListResponse parse(String result) {
		SendGiftListResponse sendeResponse = new SendGiftListResponse();
		JSONObject json = JSONObject.parseObject(result);
		sendeResponse.next_page = json.getString("next_page");
		sendeResponse.state = json.getInteger("state");
		JSONArray array = json.getJSONArray("gift_list");
		if (array!=null) {
			// fastjson fills only the fields whose names match JSON keys; any other key is
			// ignored. If the array is absent, gift_list stays null.
			sendeResponse.gift_list = JSONObject.parseArray(array.toString(), SendGiftListBean.class);
		}
		return sendeResponse;
	}

}
