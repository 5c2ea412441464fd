/*
 * Keeps the current live room's host, chat id, follow state and co-host (PK guest) details in
 * static fields, so every screen in the process reads and writes one shared copy. Every value
 * starts as null and stays null until its setter runs.
 */
package com.dorvatia.hezong.live.immodel;

/**
 * 当前直播间的信息（静态保存）
 */
public class CurLiveInfo {
    /**
     * Changes only through setHostID; there is one value for the whole process, so entering
     * another room overwrites the previous host.
     */
    private static String hostID;
    // 是否已关注主播："1" 已关注，"0" 未关注
    public static String follow_Status;

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    /**
     * None of these static fields is ever cleared here, so a value from an earlier room stays
     * until its setter is called again.
     */
    private static String chatId;
    private static String hostAvator;
    private static String hostName;
    // 连麦（PK）嘉宾
    private static String videoMemberID;
    private static String videoMemberAvator;
    private static String videoMemberNickName;

    public static String getChatId() {
        return chatId;
    }

    public static void setChatId(String chatId) {
        CurLiveInfo.chatId = chatId;
    }

    public static String getHostAvator() {
        return hostAvator;
    }

    public static void setHostAvator(String hostAvator) {
        CurLiveInfo.hostAvator = hostAvator;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setHostName(String hostName) {
        CurLiveInfo.hostName = hostName;
    }

    public static String getVideoMemberID() {
        return videoMemberID;
    }

    public static void setVideoMemberID(String videoMemberID) {
        CurLiveInfo.videoMemberID = videoMemberID;
    }

    public static String getVideoMemberAvator() {
        return videoMemberAvator;
    }

    public static void setVideoMemberAvator(String videoMemberAvator) {
        CurLiveInfo.videoMemberAvator = videoMemberAvator;
    }

    public static String getVideoMemberNickName() {
        return videoMemberNickName;
    }

    public static void setVideoMemberNickName(String videoMemberNickName) {
        CurLiveInfo.videoMemberNickName = videoMemberNickName;
    }
}
