/*
 * Holds a serializable pair of a display text and its value string, set together by the
 * constructor.
 */
package com.dorvatia.hezong.db.modle;

import java.io.Serializable;

public class TextValueObj implements Serializable {
	private static final long serialVersionUID = -5427994328140960487L;
	
	public String text;
	
	public String value;
	
	public TextValueObj(String text, String value) {
		this.text = text;
		this.value = value;
	}

}
