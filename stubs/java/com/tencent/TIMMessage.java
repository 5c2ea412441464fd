/*
 * Holds a message's elements in the order added, plus a sender, id, status, conversation and
 * timestamp in seconds that only package code can set.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): one message. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<TIMElem>();
    long timestamp = System.currentTimeMillis() / 1000;
    String sender = "";
    String msgId = "";
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public TIMMessage() {
    }

    /** 0 = added, 1 = refused (no element) */
    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public long getElementCount() {
        return elems.size();
    }

    /** seconds */
    public long timestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }
}
