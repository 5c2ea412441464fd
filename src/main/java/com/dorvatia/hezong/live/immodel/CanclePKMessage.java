/*
 * Names both sides of a cancelled PK, with aID for the side being cancelled and selfID for the
 * side cancelling, beside the inherited cmdID; values are stored as given.
 */
package com.dorvatia.hezong.live.immodel;

/**
 *  取消pk
 */

public class CanclePKMessage extends BaseCustomMessage{
    /**
     *
     被取消PK方主播fanxing ID
     */
    private  String aID;
    //取消pk方主播fanxing ID
    private  String selfID;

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

    /**
     * Prints both IDs but not cmdID.
     */
    @Override
    public String toString() {
        return "CanclePKMessage{" +
                "aID='" + aID + '\'' +
                ", selfID='" + selfID + '\'' +
                '}';
    }
}
