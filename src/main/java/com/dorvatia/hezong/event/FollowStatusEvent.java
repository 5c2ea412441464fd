/*
 * Immutable event carrying only the new follow state, true meaning followed.
 */
package com.dorvatia.hezong.event;

/**
 * 关注状态改变
 */
public class FollowStatusEvent {
    private boolean follow;

    public FollowStatusEvent(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollow() {
        return follow;
    }
}
