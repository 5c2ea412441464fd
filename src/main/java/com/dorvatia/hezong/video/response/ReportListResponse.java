/*
 * Reply listing the report types: an int state and the ReportListBean entries that
 * ReportListParser builds from report_list.
 */
package com.dorvatia.hezong.video.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.video.bean.ReportListBean;

import java.util.List;

public class ReportListResponse extends BaseResponse{

	private static final long serialVersionUID = 1L;
	public int state;
	public List<ReportListBean> report_list;
	@Override
	public String toString() {
		return "PlazaResponse [state=" + state + ", pimgs=" + report_list + "]";
	}
}
