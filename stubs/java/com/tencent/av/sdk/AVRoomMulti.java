/**
 * Stand-in for the Tencent AV SDK multi-user room: every identifier asked for has an endpoint
 * (the stand-in has no member list), none sends video.
 */
package com.tencent.av.sdk;

public class AVRoomMulti extends AVRoom {

    AVRoomMulti(int roomId) {
        super(roomId);
    }

    public AVEndpoint getEndpointById(String identifier) {
        if (identifier == null || identifier.length() == 0)
            return null;
        return new AVEndpoint(identifier);
    }
}
