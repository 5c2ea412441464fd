/*
 * Holds a single bID with no access modifier beside the inherited cmdID, with a plain getter and
 * setter and no checks.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 开启B摄像机
 */
public class OpenBCameraMessage extends BaseCustomMessage{
    String bID;
    @Override
    public String toString() {
        return "QuitRoomMessage{" +
                "cID='" + bID + '\'' +
                '}';
    }

    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }
}
