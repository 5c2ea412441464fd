/*
 * Holds the cID of someone leaving a room, plus the inherited cmdID; toString shows cID only.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 退出房间
 */
public class QuitRoomMessage extends BaseCustomMessage{
    //退出房间人fanxingID
    private String cID;
    @Override
    public String toString() {
        return "QuitRoomMessage{" +
                "cID='" + cID + '\'' +
                '}';
    }

    public String getcID() {
        return cID;
    }

    public void setcID(String cID) {
        this.cID = cID;
    }
}
