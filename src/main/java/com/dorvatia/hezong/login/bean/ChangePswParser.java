/*
 * Binds BaseParser to ChangePswResponse; parse ignores its JSON argument and returns null.
 */
package com.dorvatia.hezong.login.bean;

import com.dorvatia.hezong.framework.parser.BaseParser;

public class ChangePswParser extends BaseParser<ChangePswResponse>{

	@Override
	public ChangePswResponse parse(String json) {
		
		return null;
	}

}
