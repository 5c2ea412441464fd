/*
 * Message body for liking challenger B. It carries the liked id (bID), the sender (selfID) and the
 * count as a string, with plain getters and setters on top of BaseCustomMessage.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 为挑战者B点赞（3001）
 */
public class PraiseBMessage extends BaseCustomMessage {
    String bID;
    String selfID;
    String count;

    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }

    public String getSelfID() {
        return selfID;
    }

    public void setSelfID(String selfID) {
        this.selfID = selfID;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
