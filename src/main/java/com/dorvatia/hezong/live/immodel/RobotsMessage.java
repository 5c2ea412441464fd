/*
 * Pairs a cmdID String with a list of EnterRoomMessage entries and stores the list reference as
 * given. Unlike RobotEnterRoomMessage, it extends nothing.
 */
package com.dorvatia.hezong.live.immodel;

import java.util.List;

public class RobotsMessage {
    private String cmdID;
    private List<EnterRoomMessage> data;

    public String getCmdID() {
        return cmdID;
    }

    public void setCmdID(String cmdID) {
        this.cmdID = cmdID;
    }

    public List<EnterRoomMessage> getData() {
        return data;
    }

    public void setData(List<EnterRoomMessage> data) {
        this.data = data;
    }
}
