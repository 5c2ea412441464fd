/*
 * One fixed_star entry of the star-info reply, filled by XingZuoParse.
 */
package com.dorvatia.hezong.popupwindow.bean;

import java.io.Serializable;

public class HengXingBean implements Serializable{
	public String fxd_name;
	public String fxd_value;
	public String fxd_text;
	public String fxd_number;

}
