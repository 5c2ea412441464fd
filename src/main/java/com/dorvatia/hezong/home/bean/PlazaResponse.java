/*
 * Result of PlazaParser: the state text and the pimgs list of PlazaBean entries, both printed by
 * toString.
 */
package com.dorvatia.hezong.home.bean;

import com.dorvatia.hezong.framework.bean.BaseResponse;

import java.util.List;

public class PlazaResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	
	public String state;
	public List<PlazaBean> pimgs;
	
	
	@Override
	public String toString() {
		return "PlazaResponse [state=" + state + ", pimgs=" + pimgs + "]";
	}
	
}
