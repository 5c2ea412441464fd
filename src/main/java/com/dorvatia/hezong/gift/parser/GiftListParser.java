/*
 * Turns a JSON string into a GiftListResponse holding state, next_page and the gift_list entries
 * as GiftListBean objects. The gift_list array is turned back into text and then parsed again into
 * typed beans.
 */
package com.dorvatia.hezong.gift.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.gift.bean.GiftListBean;
import com.dorvatia.hezong.gift.response.GiftListResponse;

public class GiftListParser extends BaseParser<GiftListResponse>{

	@Override
	public GiftListResponse parse(String result) {
		GiftListResponse sendeResponse = new GiftListResponse();
		JSONObject json = JSONObject.parseObject(result);		
		sendeResponse.state = json.getInteger("state");	
		sendeResponse.next_page = json.getString("next_page");
		JSONArray array = json.getJSONArray("gift_list");
		// When the response has no gift_list key, the list field stays null rather than becoming
		// empty.
		if (array!=null) {
			sendeResponse.gift_list = JSONObject.parseArray(array.toString(), GiftListBean.class);
		}
		return sendeResponse;
	}

}
