/*
 * Handles the gift-list response for GiftShopDialog and fills the dialog's shared giftList, which
 * its adapter displays. With a successful body it maps the JSON to a GiftModel, shows the balance
 * clamped at zero, takes the model's gift list and pads it to eight entries. With a failed body it
 * shows a toast. With no body it appends four built-in gifts. Every path ends by notifying the
 * adapter.
 */
package com.dorvatia.hezong.widget.dialogs;

import android.text.TextUtils;
import android.widget.Toast;

import com.dorvatia.hezong.callback.ResponseCallback;
import com.dorvatia.hezong.util.JsonUtils;
import com.dorvatia.hezong.model.GiftModel;
import com.google.gson.f;
import com.google.gson.j;

final class GiftListCallback implements ResponseCallback {
	final GiftShopDialog dialog;

	GiftListCallback(final GiftShopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void callBack(
			j jsonObject, f extra,
			int statusCode, String responseString, boolean success) {
		GiftModel model = null;
		if (jsonObject != null) {
			if (success) {
				model = JsonUtils.fromJson(jsonObject, GiftModel.class);
				if (!TextUtils.isEmpty(model.getUser_money())) {
					// A negative balance is stored and shown as 0. For example, "-5" parses to -5
					// and the display reads 0.
					dialog.userMoney = Integer.parseInt(model.getUser_money());
					if (dialog.userMoney <= 0) {
						dialog.userMoney = 0;
					}
					dialog.idGiftBalance.setText(dialog.userMoney + "");
				}
				dialog.giftList = model.getGift_list();
				// Pad the list up to 8 entries with empty placeholders
				if (dialog.giftList.size() < 8) {
					// For example, 5 gifts give dis = 3, so three blank entries bring the list to
					// 8. A list of 8 or more is left unchanged.
					int dis = 8 - dialog.giftList.size();
					for (int i = 0; i < dis; ++i) {
						GiftModel.GiftListEntity entity =
								new GiftModel.GiftListEntity("", "", "");
						dialog.giftList.add(entity);
					}
				}
			}
			else {
				String msg = jsonObject.b("msg").b();
				Toast.makeText(dialog.getActivity(), msg, Toast.LENGTH_SHORT).show();
			}
		}
		else {
			// No response: fall back to the built-in gifts
			for (int i = 0; i < 4; ++i) {
				// Ids are the indexes "0" to "3". giftNames and giftImages must each hold at least
				// four items.
				GiftModel.GiftListEntity entity =
						new GiftModel.GiftListEntity(String.valueOf(i),
								dialog.giftNames[i], dialog.giftImages[i]);
				dialog.giftList.add(entity);
			}
		}
		// Runs on the success, failure and no-body paths alike, so the adapter is refreshed even
		// when the list did not change.
		dialog.giftAdapter.notifyDataSetChanged();
	}
}
