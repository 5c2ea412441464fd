/**
 * Stand-in for the Tencent AV SDK (com.tencent.av.sdk): plain, no audio or video. Only the members
 * that live.control.QavsdkControl and the app call. Starting, entering and leaving a room always
 * succeed at once; nothing is sent or shown.
 */
package com.tencent.av.sdk;

import android.content.Context;

public class AVContext {
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private String identifier;
    private AVRoomMulti room;

    private AVContext() {
    }

    /** Makes a context for the given app; start() logs it in. */
    public static AVContext createContext(Context context) {
        return new AVContext();
    }

    /** Logs the user in; 0 = success, 1 = no identifier. */
    public int start(String identifier, String userSig) {
        if (identifier == null || identifier.length() == 0)
            return 1;
        this.identifier = identifier;
        return 0;
    }

    public void stop() {
        exitRoom();
        identifier = null;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** Enters (or creates) room roomId; 0 = success. */
    public int enterRoom(int roomId) {
        room = new AVRoomMulti(roomId);
        return 0;
    }

    public int exitRoom() {
        room = null;
        return 0;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public AVRoom getRoom() {
        return room;
    }
}
