/*
 * Result of ReportParser: the state text plus the plaza_video list of ReportBean entries, in array
 * order.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class ReportResponse extends BaseResponse {


	private static final long serialVersionUID = 1L;

	public String state;
	public List<ReportBean> plaza_video;

	@Override
	public String toString() {
		return "ReportResponse [state=" + state + ", plaza_video=" + plaza_video + "]";
	}

}
