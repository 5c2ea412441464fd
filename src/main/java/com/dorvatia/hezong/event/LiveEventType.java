/*
 * Holds a live-room event: an event code from the constants below, plus the id and, optionally,
 * the name of the user it concerns.
 */
package com.dorvatia.hezong.event;

public class LiveEventType {
    /**
     * Event codes run from 0x01 to 0x04 and are stored in eventID; nothing here checks that a
     * given eventID is one of them.
     */
    public static final int EVENT_CANCEL_INVITED = 0x01;
    public static final int EVENT_REPORT = 0x02;
    public static final int EVENT_ATTENTION = 0x03;
    public static final int EVENT_CHOOSE_CHALLENGER = 0x04;
    int eventID;
    String user_id;
    String user_name;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Leaves user_name null until setUser_name is called.
     */
    public LiveEventType(int eventID, String user_id) {
        this.eventID = eventID;
        this.user_id = user_id;
    }

    public LiveEventType(int eventID, String user_id, String user_name) {
        this.eventID = eventID;
        this.user_name = user_name;
        this.user_id = user_id;
    }

    public int getEventID() {
        return eventID;
    }

    public void setEventID(int eventID) {
        this.eventID = eventID;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
