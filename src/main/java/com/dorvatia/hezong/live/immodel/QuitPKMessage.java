/*
 * Describes one party leaving a PK: aID, bID, the leaving party's quitID and the stream to close,
 * beside the inherited cmdID. The fields are independent strings set one by one, and nothing here
 * checks that quitID equals aID or bID.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * B、C下播
 */
public class QuitPKMessage extends BaseCustomMessage{
    //主播ID
    private String aID;
    //关闭的流
    private String closeStream;
    //被邀请主播ID
    private String bID;
    //下播方ID
    private String quitID;

    public String getCloseStream() {
        return closeStream;
    }

    public void setCloseStream(String closeStream) {
        this.closeStream = closeStream;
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

    public String getQuitID() {
        return quitID;
    }

    public void setQuitID(String quitID) {
        this.quitID = quitID;
    }

    /**
     * The output covers the three IDs only; closeStream and cmdID are not printed.
     */
    @Override
    public String toString() {
        return "QuitPKMessage{" +
                "aID='" + aID + '\'' +
                ", bID='" + bID + '\'' +
                ", quitID='" + quitID + '\'' +
                '}';
    }
}
