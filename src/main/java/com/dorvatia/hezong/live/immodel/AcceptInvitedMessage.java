/*
 * Carries aID, bID and bStream for an accepted connection, beside the cmdID inherited from
 * BaseCustomMessage; values are stored as given and stay null until set.
 */
package com.dorvatia.hezong.live.immodel;

/**
 *  同意连线
 */
public class AcceptInvitedMessage extends BaseCustomMessage{
    private String aID;
    private String bID;
    //B的流
    private String bStream;

    public String getbStream() {
        return bStream;
    }

    public void setbStream(String bStream) {
        this.bStream = bStream;
    }

    public String getaID() {
        return aID;
    }

    public void setaID(String aID) {
        this.aID = aID;
    }

    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }

    /**
     * bStream and cmdID are left out of this output.
     */
    @Override
    public String toString() {
        return "AcceptInvitedMessage{" +
                "aID='" + aID + '\'' +
                ", bID='" + bID + '\'' +
                '}';
    }
}
