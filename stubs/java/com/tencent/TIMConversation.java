package com.tencent;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): a C2C or group conversation. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private long readTimestamp;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Marks the conversation read up to this message (kept on this device only). */
    public void setReadMessage(TIMMessage msg) {
        if (msg != null && msg.timestamp() > readTimestamp) readTimestamp = msg.timestamp();
    }

    /** Sends the message's custom elements to the peer (a user or a group) through the server. */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final TIMManager im = TIMManager.getInstance();
        if (msg == null) {
            im.fail(cb, 6001, "empty message");
            return;
        }
        msg.conversation = this;
        msg.sender = im.getLoginUser() == null ? "" : im.getLoginUser();
        try {
            JSONArray elems = new JSONArray();
            for (int i = 0; i < msg.getElementCount(); i++) {
                TIMElem e = msg.getElement(i);
                // Elements other than TIMCustomElem are skipped here, so they never reach the
                // peer; the Tencent SDK also sends text and other element kinds.
                if (e instanceof TIMCustomElem) {
                    JSONObject o = new JSONObject();
                    o.put("type", "Custom");
                    o.put("data", Base64.encodeToString(((TIMCustomElem) e).getData(), Base64.NO_WRAP));
                    o.put("desc", ((TIMCustomElem) e).getDesc());
                    elems.put(o);
                }
            }
            JSONObject body = new JSONObject();
            body.put("conv_type", type == TIMConversationType.Group ? "Group" : "C2C");
            body.put("peer", peer);
            body.put("elems", elems);
            im.call("/im/send", body, new TIMValueCallBack<JSONObject>() {
                @Override
                public void onError(int code, String desc) {
                    msg.status = TIMMessageStatus.SendFail;
                    if (cb != null) cb.onError(code, desc);
                }

                @Override
                public void onSuccess(JSONObject reply) {
                    msg.status = TIMMessageStatus.SendSucc;
                    msg.msgId = reply.optString("msg_id");
                    msg.timestamp = reply.optLong("timestamp", msg.timestamp);
                    if (cb != null) cb.onSuccess(msg);
                }
            });
        } catch (Exception e) {
            im.fail(cb, 6001, String.valueOf(e));
        }
    }
}
