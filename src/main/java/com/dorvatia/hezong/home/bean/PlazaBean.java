/*
 * One pimgs entry bound by field name in PlazaParser; image_id is an int, so its JSON value must
 * convert to a number, while the rest stay strings.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class PlazaBean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int image_id;
	public String image_title;
	public String image_url;
	public String image_link;
	

	@Override
	public String toString() {
		return "PlazaBean [image_id=" + image_id + ", image_title="
				+ image_title + ", image_url=" + image_url + ", image_link="
				+ image_link + "]";
	}
	
	
}
