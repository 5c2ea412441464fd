/*
 * Turns a JSON object into a record of three public strings; parse copies url, dianzan and bofang
 * with optString, so a missing key yields an empty string rather than null.
 */
package com.dorvatia.hezong.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FindEntity implements Serializable {
	public String url;
	public String dianzan;
	public String bofang;

	public static FindEntity parse(JSONObject jData) {
		FindEntity model = new FindEntity();
		model.url = jData.optString("url");
		model.dianzan = jData.optString("dianzan");
		model.bofang = jData.optString("bofang");
		return model;
	}
}
