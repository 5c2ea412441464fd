/*
 * Mutable holder for one chat-list row: the message element, whether the local user sent it, its
 * time, the conversation type, the sender name and the delivery status. Every field starts empty
 * (null, false or 0) until its setter runs. ChatMsgListAdapter reads only the element.
 */
package com.dorvatia.hezong.live;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessageStatus;

/**
 * 聊天列表中的一条消息
 */
public class ChatEntity {
    private TIMElem elem;
    private boolean isSelf;
    private long time;
    private TIMConversationType type;
    private String senderName;
    private TIMMessageStatus status;

    public TIMElem getElem() {
        return elem;
    }

    public void setElem(TIMElem elem) {
        this.elem = elem;
    }

    /**
     * Named getIsSelf rather than isSelf; bean tools still see the property as isSelf.
     */
    public boolean getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public TIMConversationType getType() {
        return type;
    }

    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public TIMMessageStatus getStatus() {
        return status;
    }

    public void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
