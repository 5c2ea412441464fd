/*
 * One entry of the plaza_category array, bound by field name through CategoryParser; category_id
 * is an int, so its JSON value must convert to a number.
 */
package com.dorvatia.hezong.home.bean;

import java.io.Serializable;

public class CategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int category_id;
	public String category_name;
	public String category_cover_url;
	public String category_link;

	@Override
	public String toString() {
		return "CategoryBean [category_id=" + category_id + ", category_name="
				+ category_name + ", category_cover_url="
				+ category_cover_url + ", category_link=" + category_link + "]";
	}
	

}
