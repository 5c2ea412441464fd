/*
 * Result of GiftListParser: the status code, the next-page marker and the parsed entries.
 */
package com.dorvatia.hezong.gift.response;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.gift.bean.GiftListBean;

import java.util.List;

public class GiftListResponse extends BaseResponse{
//	1成功，非1失败
	public int state;
	//下一页
	public String next_page;
	//用户集合
	public List<GiftListBean> gift_list;
}
