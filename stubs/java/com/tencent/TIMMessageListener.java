package com.tencent;

import java.util.List;

/** Stand-in for the Tencent IM SDK (messages relayed through stubs/server): new messages, on the main thread. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
