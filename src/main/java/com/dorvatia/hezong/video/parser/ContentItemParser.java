/*
 * Turns a content-detail JSON string into a ContentItemResponse with fastjson: each String field
 * is copied by its JSON key, state is read as an integer, and the tag_list value becomes a TagBean
 * list.
 */
package com.dorvatia.hezong.video.parser;

import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.video.bean.TagBean;
import com.dorvatia.hezong.video.response.ContentItemResponse;

public class ContentItemParser extends BaseParser<ContentItemResponse>{

	@Override
	public ContentItemResponse parse(String response) {
		ContentItemResponse contentItemResponse = new ContentItemResponse();
		JSONObject jsonObject = JSONObject.parseObject(response);
		contentItemResponse.avatar = jsonObject.getString("avatar");
		contentItemResponse.comment_number = jsonObject.getString("comment_number");
		contentItemResponse.content_cover_url = jsonObject.getString("content_cover_url");
		contentItemResponse.content_id = jsonObject.getString("content_id");
		contentItemResponse.content_url = jsonObject.getString("content_url");
		// The JSON key create_time lands in the field creat_time, so the two names differ; keep
		// them paired when renaming either.
		contentItemResponse.creat_time = jsonObject.getString("create_time");
		contentItemResponse.is_like = jsonObject.getString("is_like");
		contentItemResponse.like_number = jsonObject.getString("like_number");
		contentItemResponse.msg = jsonObject.getString("msg");
		contentItemResponse.nick_name = jsonObject.getString("nick_name");
		contentItemResponse.play_number = jsonObject.getString("play_number");
		contentItemResponse.share_url = jsonObject.getString("share_url");
		contentItemResponse.status = jsonObject.getString("status");
		contentItemResponse.title = jsonObject.getString("title");
		contentItemResponse.type = jsonObject.getString("type");
		contentItemResponse.user_id = jsonObject.getString("user_id");
		contentItemResponse.state = jsonObject.getInteger("state");
		Object t=  jsonObject.get("tag_list");
		// An empty string for tag_list means no tags and yields a null list, not an empty one; any
		// other value is turned back into JSON text with toString and parsed as a TagBean array.
		if(t.equals("")){
			contentItemResponse.tagBeans = null;
		}else{
			contentItemResponse.tagBeans = JSONObject.parseArray(t.toString(), TagBean.class);
		}
		return contentItemResponse;
	}

}
