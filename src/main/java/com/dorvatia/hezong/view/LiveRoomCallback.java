package com.dorvatia.hezong.view;

import com.dorvatia.hezong.live.FXMemberInfo;

import java.util.List;

/**
 * 直播间界面的回调（由直播间 Activity 实现）
 */
public interface LiveRoomCallback {
    /** 成员列表或关注主播的状态（"1" 已关注，"0" 未关注）变化 */
    void refreshMembers(List<FXMemberInfo> members, String followStatus);
}
