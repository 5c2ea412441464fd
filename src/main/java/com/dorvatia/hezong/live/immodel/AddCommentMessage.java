/*
 * Holds one comment, made of the commenter's ID, nickname and text, beside the cmdID inherited
 * from BaseCustomMessage; the fields are plain strings with no validation and start out null.
 */
package com.dorvatia.hezong.live.immodel;

/**
 *  用户评论
 */
public class AddCommentMessage extends BaseCustomMessage{
    //评论人fanxing 用户ID
    private String selfID;
    //评论人昵称
    private String selfNickName;
    //评论内容
    private String selfMessage;

    public String getSelfID() {
        return selfID;
    }

    public void setSelfID(String selfID) {
        this.selfID = selfID;
    }

    public String getSelfNickName() {
        return selfNickName;
    }

    /**
     * The parameter is called selfName, but the value is stored in selfNickName.
     */
    public void setSelfNickName(String selfName) {
        this.selfNickName = selfName;
    }

    public String getSelfMessage() {
        return selfMessage;
    }

    public void setSelfMessage(String selfMessage) {
        this.selfMessage = selfMessage;
    }

    /**
     * The nickname is printed under the key selfName rather than its field name, and cmdID is not
     * printed.
     */
    @Override
    public String toString() {
        return "AddCommentMessage{" +
                "selfID='" + selfID + '\'' +
                ", selfName='" + selfNickName + '\'' +
                ", selfMessage='" + selfMessage + '\'' +
                '}';
    }
}
