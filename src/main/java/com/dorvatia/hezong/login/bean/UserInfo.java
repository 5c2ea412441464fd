/*
 * Serializable profile record of public string fields plus an integer isopen, with a fixed
 * serialVersionUID so serialized copies stay readable while the fields remain compatible.
 */
package com.dorvatia.hezong.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private static final long serialVersionUID = 7186526560446769302L;
	
	public String user_id;   //用户id
	public String user_name; //姓名
	public String user_email; //邮箱
	public String phone;
	/**
	 * Defaults to -1000 rather than 0, so an instance whose value was never assigned can be told
	 * apart from one set to 0.
	 */
	public  int isopen = -1000; //开通通讯服务状态
	public String link_address;
	public String organization;
	public String duty;
	public String pattern;
	
	public String act_prov;   //活动省份
	public String act_city;   //活动城市
	
	public String head_url;

	@Override
	public String toString() {
		return "UserInfo [user_id=" + user_id + ", user_name=" + user_name
				+ ", user_email=" + user_email + ", phone=" + phone
				+ ", isopen=" + isopen + ", link_address=" + link_address
				+ ", organization=" + organization + ", duty=" + duty
				+ ", pattern=" + pattern 
				+ ", act_prov=" + act_prov + ", act_city="
				+ act_city+ ", head_url="
				+ head_url +"]";
	}
	
	
}
