/*
 * Turns each XG pass-through text message into a stored system message. It raises the unread
 * counter, stamps the message with the local time to the minute, saves it through DBService, then
 * broadcasts NEW_PINGLUN_NUM carrying the entity.
 */
package com.dorvatia.hezong.receiver;

import android.content.Context;
import android.content.Intent;

import com.dorvatia.hezong.application.SoftApplication;
import com.dorvatia.hezong.db.DBService;
import com.dorvatia.hezong.db.entity.MsgEntity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * XG 推送接收: 一条透传消息就是一条新系统消息, 存入 DBService, 计数 +1 后以 NEW_PINGLUN_NUM
 * 广播交给首页 (HomeActivity 更新角标).
 */
public class PushMessageReceiver extends XGPushBaseReceiver {

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		SoftApplication.softApplication.setNewPingLunNum();
		// The stamp is the time of receipt, taken from the device clock here, not a time carried
		// in the push.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		MsgEntity msg = MsgEntity.parse(date, message.getTitle(), message.getContent());
		new DBService(context).saveSystemMsg(msg);
		Intent intent = new Intent("com.dorvatia.hezong.NEW_PINGLUN_NUM");
		intent.putExtra("entity", msg);
		context.sendBroadcast(intent);
	}
}
