/*
 * Page of HotItemBean entries from HotParser plus next_page; the msg that HotParser sets is
 * inherited, and toString omits it.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class HotResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String next_page;
	public List<HotItemBean> list;

	@Override
	public String toString() {
		return "HotResponse [next_page=" + next_page + ", list=" + list + "]";
	}

}
