/*
 * Result of SendGiftListParser. gift_list is null when the JSON had no gift_list array.
 */
package com.dorvatia.hezong.gift.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.gift.bean.SendGiftListBean;

import java.util.List;

public class SendGiftListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	public String next_page;
	//1成功，非1失败
	public int state;
	public List<SendGiftListBean> gift_list;

	/**
	 * Prints the list through its own toString, so every bean's fields appear.
	 */
	@Override
	public String toString() {
		return "SendGiftListResponse [next_page=" + next_page + ", state="+ state + ", gift_list=" + gift_list + "]";
	}
}
