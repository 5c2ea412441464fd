package com.dorvatia.hezong.live.immodel;

/**
 * 当前直播间的信息（静态保存）
 */
public class CurLiveInfo {
    private static String hostID;
    // 是否已关注主播："1" 已关注，"0" 未关注
    public static String follow_Status;

    public static String getHostID() {
        return hostID;
    }

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }
}
