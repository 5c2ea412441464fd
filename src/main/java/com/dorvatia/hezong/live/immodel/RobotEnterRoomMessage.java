/*
 * Wraps a list of DataBean entries, each holding an avatar, id, message, nickname and user name as
 * Strings. The outer setter stores the list reference it is given, so later changes to that list
 * show through getData, and a null list stays null.
 */
package com.dorvatia.hezong.live.immodel;

import java.util.List;

public class RobotEnterRoomMessage extends BaseCustomMessage {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries are built without an outer instance. It also extends BaseCustomMessage,
     * so each entry is itself a custom message type.
     */
    public static class DataBean extends BaseCustomMessage{
        private String cAvatar;
        private String cID;
        private String cMessage;
        private String cNickName;
        private String cUserName;

        public String getCAvatar() {
            return cAvatar;
        }

        public void setCAvatar(String cAvatar) {
            this.cAvatar = cAvatar;
        }

        public String getCID() {
            return cID;
        }

        public void setCID(String cID) {
            this.cID = cID;
        }

        public String getCMessage() {
            return cMessage;
        }

        public void setCMessage(String cMessage) {
            this.cMessage = cMessage;
        }

        public String getCNickName() {
            return cNickName;
        }

        public void setCNickName(String cNickName) {
            this.cNickName = cNickName;
        }

        public String getCUserName() {
            return cUserName;
        }

        public void setCUserName(String cUserName) {
            this.cUserName = cUserName;
        }
    }
}
