/*
 * Holds just aID beside the inherited cmdID; toString prints aID but leaves cmdID out.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * A主播下播
 */
public class QuitLiveMessage extends BaseCustomMessage{
    private String aID;

    @Override
    public String toString() {
        return "QuitLiveMessage{" +
                "aID='" + aID + '\'' +
                '}';
    }

    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }
}
