/*
 * Describes a user entering a room: cID, nickname, entry text, external login name and avatar,
 * beside the inherited cmdID. Each is a separate string with its own getter and setter and no
 * checks. With no toString override, printing it shows Object's default class-and-hash form.
 */
package com.dorvatia.hezong.live.immodel;

/**
 *  进入房间
 */
public class EnterRoomMessage extends BaseCustomMessage{

    //进入房间人fanxing ID
    private String cID;
    //进入房间人昵称
    private String cNickName;
    //进入消息
    private String cMessage;
    //登录用户外部登录名
    private String cUserName;
    //C头像
    private String cAvatar;

    public String getcID() {
        return cID;
    }

    public void setcID(String cID) {
        this.cID = cID;
    }

    public String getcNickName() {
        return cNickName;
    }

    public void setcNickName(String cNickName) {
        this.cNickName = cNickName;
    }

    public String getcMessage() {
        return cMessage;
    }

    public void setcMessage(String cMessage) {
        this.cMessage = cMessage;
    }

    public String getcUserName() {
        return cUserName;
    }

    public void setcUserName(String cUserName) {
        this.cUserName = cUserName;
    }

    public String getcAvatar() {
        return cAvatar;
    }

    public void setcAvatar(String cAvatar) {
        this.cAvatar = cAvatar;
    }
}
