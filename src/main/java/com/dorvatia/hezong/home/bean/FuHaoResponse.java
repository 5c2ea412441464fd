/*
 * One page of FuHaoBean rankings from FuHaoParser; next_page and state are the server's raw text,
 * and toString prints all three fields.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class FuHaoResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	public String next_page;
	public List<FuHaoBean> list;
	public String state;

	@Override
	public String toString() {
		return "FuHaoResponse [next_page=" + next_page + ", list=" + list + ", state=" + state + "]";
	}

}
