/*
 * Turns the star-info JSON into a XingZuoResponse. It keeps state as a string, binds the
 * constellation array to XingZuoBean and the fixed_star array to HengXingBean, matching fastjson
 * field names.
 */
package com.dorvatia.hezong.popupwindow.parse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvatia.hezong.framework.parser.BaseParser;
import com.dorvatia.hezong.popupwindow.bean.HengXingBean;
import com.dorvatia.hezong.popupwindow.bean.XingZuoBean;

import java.util.List;

public class XingZuoParse extends BaseParser<XingZuoResponse>{
	
	@Override
	public XingZuoResponse parse(String json) {
		XingZuoResponse response = new XingZuoResponse();
		
		JSONObject jSONObject = JSONObject.parseObject(json);
		response.state=jSONObject.getString("state");
		JSONArray constellation = jSONObject.getJSONArray("constellation");
		JSONArray Hstar = jSONObject.getJSONArray("fixed_star");
		
		// Each array is written back to text and re-parsed into beans. If an array key is absent,
		// getJSONArray gives null and toString throws.
		List<XingZuoBean> parseArray = JSONObject.parseArray(constellation.toString(), XingZuoBean.class);
		List<HengXingBean> parseArray2 = JSONObject.parseArray(Hstar.toString(), HengXingBean.class);
		response.xingzuo=parseArray;
		response.Hstar=parseArray2;
		

		return response;
	}

}
