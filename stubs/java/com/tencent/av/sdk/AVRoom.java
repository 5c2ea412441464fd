/**
 * Stand-in for the Tencent AV SDK room: holds only its number.
 */
package com.tencent.av.sdk;

public class AVRoom {
    private final int roomId;

    AVRoom(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }
}
