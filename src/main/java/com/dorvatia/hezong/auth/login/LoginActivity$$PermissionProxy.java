/*
 * Permission callback dispatcher for LoginActivity: a grant with request code 1 calls
 * requestSdcardSuccess, while denials, rationale requests and any other code do nothing.
 */
package com.dorvatia.hezong.auth.login;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity> {

	@Override
	public void grant(LoginActivity source, int requestCode) {
		switch (requestCode) {
		case 1:
			source.requestSdcardSuccess();
			break;
		}
	}

	@Override
	public void denied(LoginActivity source, int requestCode) {
	}

	@Override
	public void rationale(LoginActivity source, int requestCode) {
	}

	@Override
	public boolean needShowRationale(int code) {

		return false;
	}
}
