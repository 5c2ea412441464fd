/*
 * Carries a connection invitation: aID plus the inviting side's ID, nickname, stream and avatar,
 * beside the inherited cmdID. All five fields are independent strings, and nothing here checks
 * that they are set or consistent. With no toString override, logs show Object's default
 * class-and-hash text.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 邀请连线
 */
public class InvitedMessage extends BaseCustomMessage{
    //主播ID
    private String aID;
    //邀请方ID
    private String selfID;
    //邀请方昵称
    private String selfNickName;
    //邀请方的流
    private String selfStream;
    //邀请方头像
    private String selfAvatar;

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

    public String getSelfNickName() {
        return selfNickName;
    }

    public void setSelfNickName(String selfNickName) {
        this.selfNickName = selfNickName;
    }

    public String getSelfStream() {
        return selfStream;
    }

    public void setSelfStream(String selfStream) {
        this.selfStream = selfStream;
    }

    public String getSelfAvatar() {
        return selfAvatar;
    }

    public void setSelfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
    }

}
