/*
 * Refreshes GiftShopDialog's balance text from a response. It acts only while the dialog is
 * visible and a body exists. On success, a non-empty user_money value is shown exactly as
 * received, unlike GiftListCallback, which parses and clamps it. On failure, a msg value is shown
 * as a toast.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvatia.hezong.callback.ResponseCallback;
import com.google.gson.f;
import com.google.gson.j;

final class UserMoneyCallback implements ResponseCallback {
	final GiftShopDialog dialog;

	UserMoneyCallback(final GiftShopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void callBack(
			j jsonObject, f extra,
			int statusCode, String responseString, boolean success) {
		// The visibility check skips responses that arrive after the dialog was hidden or
		// dismissed.
		if (dialog.isVisible() && jsonObject != null) {
			if (success) {
				String moneyKey = "user_money";
				if (jsonObject.a(moneyKey)) {
					String money = jsonObject.b(moneyKey).b();
					if (!TextUtils.isEmpty(money)) {
						dialog.idGiftBalance.setText(money);
					}
				}
			}
			else if (jsonObject.a("msg")) {
				String msg = jsonObject.b("msg").b();
				Toast.makeText(dialog.getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
