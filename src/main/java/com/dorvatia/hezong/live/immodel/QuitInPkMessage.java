/*
 * Collects the fields of a quit-during-PK record: two sides with their star values, the winner and
 * result, room totals, a viewer count and two time lengths, plus command and chat ids. Unlike the
 * message types beside it, it does not extend BaseCustomMessage. Every field except isClosed is a
 * String, and each accessor only reads or writes its field.
 */
package com.dorvatia.hezong.live.immodel;

public class QuitInPkMessage {
    private String aID;
    /**
     * Paired by name with aID, as bID_star is with bID. The class keeps no link between an id and
     * its star value, or between winID and either side.
     */
    private String aID_star;
    private String accident;
    private String bID;
    private String bID_star;
    private String chatID;
    private String closeStream;
    private String cmdID;
    private String currentStarTotal; //当前房间的总映票
    private String gift_star_total;//当前房间的总礼物映票值
    private boolean isClosed;
    private String peopelNumAll;//总的观看人数
    private String pk_result;
    private String timeLength;
    private String timeLengthPk;
    private String winID;

    /**
     * A getter named getAID would give the bean property AID, because bean naming leaves names
     * that start with two capitals unchanged. The lowercase a keeps the property as aID, matching
     * the field.
     */
    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }

    public String getaID_star() {
        return aID_star;
    }

    public void setaID_star(String aID_star) {
        this.aID_star = aID_star;
    }

    public String getAccident() {
        return accident;
    }

    public void setAccident(String accident) {
        this.accident = accident;
    }

    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }

    public String getbID_star() {
        return bID_star;
    }

    public void setbID_star(String bID_star) {
        this.bID_star = bID_star;
    }

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getCloseStream() {
        return closeStream;
    }

    public void setCloseStream(String closeStream) {
        this.closeStream = closeStream;
    }

    public String getCmdID() {
        return cmdID;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public String getCurrentStarTotal() {
        return currentStarTotal;
    }

    public void setCurrentStarTotal(String currentStarTotal) {
        this.currentStarTotal = currentStarTotal;
    }

    public String getGift_star_total() {
        return gift_star_total;
    }

    public void setGift_star_total(String gift_star_total) {
        this.gift_star_total = gift_star_total;
    }

    /**
     * Uses the get prefix for a boolean, which bean introspection also accepts, so the property is
     * named isClosed to match setIsClosed. As a primitive it reads false until set.
     */
    public boolean getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public String getPeopelNumAll() {
        return peopelNumAll;
    }

    public void setPeopelNumAll(String peopelNumAll) {
        this.peopelNumAll = peopelNumAll;
    }

    public String getPk_result() {
        return pk_result;
    }

    public void setPk_result(String pk_result) {
        this.pk_result = pk_result;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getTimeLengthPk() {
        return timeLengthPk;
    }

    public void setTimeLengthPk(String timeLengthPk) {
        this.timeLengthPk = timeLengthPk;
    }

    public String getWinID() {
        return winID;
    }

    public void setWinID(String winID) {
        this.winID = winID;
    }
}
