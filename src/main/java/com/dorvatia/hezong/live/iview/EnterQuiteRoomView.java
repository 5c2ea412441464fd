/*
 * Callbacks a view receives when entering or leaving a room completes, and when member identifier
 * lists join, leave or are already live.
 */
package com.dorvatia.hezong.live.iview;

import com.dorvatia.hezong.view.BaseView;

public interface EnterQuiteRoomView extends BaseView {
    void enterRoomComplete(boolean isSuccess, boolean isVideo);
    void quiteRoomComplete(boolean isSuccess, boolean hasVideo);
    void memberJoinLive(String[] identifierList);
    void memberQuiteLive(String[] identifierList);
    void alreadyInLive(String[] identifierList);
}
