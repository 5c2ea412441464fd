/*
 * Holds one parsed page of CaiYiBean rankings; next_page and state keep the server's text values
 * and are filled by CaiYiParser.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class CaiYiResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String next_page;
	public List<CaiYiBean> list;
	public String state;

	@Override
	public String toString() {
		return "CaiYiResponse [next_page=" + next_page + ", list=" + list + "]";
	}

}
