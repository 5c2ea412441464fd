/*
 * Records a PK's outcome: chatID, both sides' IDs and praise counts, winID, closeStream, duration,
 * two people counts, a cmdID and an accident flag. It does not extend BaseCustomMessage and
 * computes nothing. Every value, winID included, comes from whoever calls the setters, so nothing
 * here ties winID to the higher praise count. Setters use capitalised names such as setAID, unlike
 * the getaID style of the message classes.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * PK结果
 */
public class PKResultModel {
    //房间号
    private String chatID;
    //主播ID
    private String aID;
    //被邀请主播ID
    private String bID;
    //点赞数A
    private String aPraise;
    //点赞数B
    private String bPraise;
    //胜利方fanxing ID
    private String winID;
    //关闭的流
    private String closeStream;
    //时长
    private String timeLength;
    //人数
    private String peopelNum;
    //人数
    private String peopelNumAll;
    //消息ID
    private String  cmdID;
    //遇到突发情况时，此值为true
    private boolean  accident;

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setAID(String aID) {
        this.aID = aID;
    }

    public void setBID(String bID) {
        this.bID = bID;
    }

    /**
     * Praise counts are strings, so compare them only after parsing; as text, "9" sorts after
     * "10".
     */
    public void setAPraise(String aPraise) {
        this.aPraise = aPraise;
    }

    public void setBPraise(String bPraise) {
        this.bPraise = bPraise;
    }

    public void setWinID(String winID) {
        this.winID = winID;
    }

    public void setCloseStream(String closeStream) {
        this.closeStream = closeStream;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setPeopelNum(String peopelNum) {
        this.peopelNum = peopelNum;
    }

    public void setPeopelNumAll(String peopelNumAll) {
        this.peopelNumAll = peopelNumAll;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    /**
     * accident is a primitive boolean and reads false until it is set to true, while the other
     * eleven fields are Strings that stay null until set.
     */
    public void setAccident(boolean accident) {
        this.accident = accident;
    }

    public String getChatID() {
        return chatID;
    }

    public String getAID() {
        return aID;
    }

    public String getBID() {
        return bID;
    }

    public String getAPraise() {
        return aPraise;
    }

    public String getBPraise() {
        return bPraise;
    }

    public String getWinID() {
        return winID;
    }

    public String getCloseStream() {
        return closeStream;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public String getPeopelNum() {
        return peopelNum;
    }

    public String getPeopelNumAll() {
        return peopelNumAll;
    }

    public String getCmdID() {
        return cmdID;
    }

    public boolean isAccident() {
        return accident;
    }

    /**
     * Prints all twelve fields in declaration order, with accident unquoted.
     */
    @Override
    public String toString() {
        return "PKResultModel{" +
                "chatID='" + chatID + '\'' +
                ", aID='" + aID + '\'' +
                ", bID='" + bID + '\'' +
                ", aPraise='" + aPraise + '\'' +
                ", bPraise='" + bPraise + '\'' +
                ", winID='" + winID + '\'' +
                ", closeStream='" + closeStream + '\'' +
                ", timeLength='" + timeLength + '\'' +
                ", peopelNum='" + peopelNum + '\'' +
                ", peopelNumAll='" + peopelNumAll + '\'' +
                ", cmdID='" + cmdID + '\'' +
                ", accident=" + accident +
                '}';
    }
}
