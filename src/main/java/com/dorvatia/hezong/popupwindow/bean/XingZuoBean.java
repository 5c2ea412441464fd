/*
 * One constellation entry of the star-info reply; StarTianqin reads its name, value and text.
 */
package com.dorvatia.hezong.popupwindow.bean;

import java.io.Serializable;

public class XingZuoBean implements Serializable{
	public String con_id;
	public String cons_name;
	public String cons_value;
	public String cons_text;
	public String expire_time;
	public String light_time;
	public String available;

}
