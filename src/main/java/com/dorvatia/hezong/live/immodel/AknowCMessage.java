/*
 * Holds a single cID beside the inherited cmdID; the field has no access modifier, so code in the
 * same package can also set it directly.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 确认接收到c的连麦消息
 */
public class AknowCMessage extends BaseCustomMessage{
    String cID;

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
