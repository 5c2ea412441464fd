/*
 * Result of XingZuoParse. StarTianqin reads xingzuo by the one-based con_Id and reads only the
 * first Hstar entry.
 */
package com.dorvatia.hezong.popupwindow.parse;

import com.dorvatia.hezong.framework.bean.BaseResponse;
import com.dorvatia.hezong.popupwindow.bean.HengXingBean;
import com.dorvatia.hezong.popupwindow.bean.XingZuoBean;

import java.util.List;

public class XingZuoResponse extends BaseResponse{
	public String state;
	public List<XingZuoBean>  xingzuo;
	public List<HengXingBean> Hstar;
	
}
