/*
 * Maps a flat JSON user-profile reply onto an OtherResponse with one getString call per field.
 * Because every field is read as a string, numeric values such as counts and levels come through
 * in their text form, and callers must parse them before doing arithmetic. No key is required, and
 * no value is checked or defaulted.
 */
package com.dorvatia.hezong.my.bean;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;

public class OtherParser extends BaseParser<OtherResponse>
{
	
	@Override
	public OtherResponse parse(String json)
	{
		OtherResponse response = new OtherResponse();
		
		// Copies each top-level key into the field of the same name, and a missing key leaves its
		// field null.
		JSONObject obj = JSONObject.parseObject(json);
		response.user_id = obj.getString("user_id");
		response.avatar = obj.getString("avatar");
		response.background = obj.getString("background");
		response.user_name = obj.getString("user_name");
		response.token = obj.getString("token");
		response.signature = obj.getString("signature");
		response.create_time = obj.getString("create_time");
		response.fans_number = obj.getString("fans_number");
		response.follow_number = obj.getString("follow_number");
		response.gold_number = obj.getString("gold_number");
		response.gift_number = obj.getString("gift_number");
		response.user_level = obj.getString("user_level");
		response.user_level_description = obj.getString("user_level_description");
		response.is_follow = obj.getString("is_follow");
		// state is read as text into the String field that OtherResponse declares, not as an
		// Integer the way the list parsers read it.
		response.state = obj.getString("state");
		response.sex = obj.getString("sex");
		response.birthday = obj.getString("birthday");
		response.nick_name = obj.getString("nick_name");
		response.city = obj.getString("city");
		response.gifts_user_id = obj.getString("gifts_user_id");
		response.gifts_user_avater = obj.getString("gifts_user_avater");
		// This value is kept as text too, so a JSON number 45 is stored as "45".
		response.user_upgrade_percent = obj.getString("user_upgrade_percent");
		
		return response;
	}

}
