/*
 * Sums up a finished live session with aID, praise count, duration, total people and a cmdID of
 * its own, because it does not extend BaseCustomMessage.
 */
package com.dorvatia.hezong.live.immodel;

import java.io.Serializable;

/**
 * Implements Serializable and has only String fields; no serialVersionUID is declared, so adding
 * or removing fields changes the computed one.
 */
public class LiveResultModle implements Serializable {
    //主播ID
    private String aID;
    //点赞数A
    private String PraiseNum;
    //时长
    private String timeLength;
    //人数
    private String peopelNumAll;
    //消息ID
    private String  cmdID;

    public void setAID(String aID) {
        this.aID = aID;
    }

    /**
     * Counts are kept as strings, so callers must parse them and handle null or non-numeric values
     * themselves.
     */
    public void setPraiseNum(String PraiseNum) {
        this.PraiseNum = PraiseNum;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setPeopelNumAll(String peopelNumAll) {
        this.peopelNumAll = peopelNumAll;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public String getAID() {
        return aID;
    }

    public String getPraiseNum() {
        return PraiseNum;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getPeopelNumAll() {
        return peopelNumAll;
    }

    public String getCmdID() {
        return cmdID;
    }
}
