/*
 * Serializable record of one live program. The ids, title, counts, host user, group id and address
 * are set once in the constructor; coverpath is the only field a setter changes. liveCover is an
 * int, separate from the string coverpath.
 */
package com.dorvatia.hezong.live;

import com.dorvatia.hezong.model.UserInfo;

import java.io.Serializable;

/**
 * 直播列表中的一个直播
 */
public class LiveVideoInfo implements Serializable {
    private int programId;
    private String liveTitle;
    private int liveCover;
    private int liveViewerCount;
    private int livePraiseCount;
    private UserInfo liveHost;
    private String liveGroupId;
    private String liveAddr;
    private String coverpath;

    public LiveVideoInfo(int programId, String liveTitle, int liveCover, int liveViewerCount, int livePraiseCount,
                         UserInfo liveHost, String liveGroupId, String liveAddr) {
        this.programId = programId;
        this.liveTitle = liveTitle;
        this.liveCover = liveCover;
        this.liveViewerCount = liveViewerCount;
        this.livePraiseCount = livePraiseCount;
        this.liveHost = liveHost;
        this.liveGroupId = liveGroupId;
        this.liveAddr = liveAddr;
    }

    /**
     * The getter is spelled getProgrammId, which differs from the field name.
     */
    public int getProgrammId() {
        return programId;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public int getLivePraiseCount() {
        return livePraiseCount;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    /**
     * Delegates to the host UserInfo, so a null host passed to the constructor fails here and in
     * getUserName.
     */
    public String getUserPhone() {
        return liveHost.getUserPhone();
    }

    public String getUserName() {
        return liveHost.getUserName();
    }

    public String getCoverpath() {
        return coverpath;
    }

    public void setCoverpath(String coverpath) {
        this.coverpath = coverpath;
    }
}
