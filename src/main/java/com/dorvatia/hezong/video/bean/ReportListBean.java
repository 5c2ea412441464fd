/*
 * Serializable pair of a report type's id and display name, both Strings, filled by fastjson from
 * the report_list array.
 */
package com.dorvatia.hezong.video.bean;

import java.io.Serializable;

public class ReportListBean implements Serializable{

	private static final long serialVersionUID = 1L;
	public String type_id;
	public String type_name;
	@Override
	public String toString() {
		return "ReportListBean [type_id=" + type_id + ", type_name=" + type_name + "]";
	}
}
