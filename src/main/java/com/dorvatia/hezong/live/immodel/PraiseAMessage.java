/*
 * Message body for liking host A. It carries the liked id (aID), the sender (selfID) and the count
 * as a string, with plain getters and setters on top of BaseCustomMessage.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 为主播A点赞（3000）
 */
public class PraiseAMessage extends BaseCustomMessage {
    String aID;
    String selfID;
    String count;

    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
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
