/**
 * Stand-in for the Tencent AV SDK audio control: remembers the microphone switch, records nothing.
 */
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private boolean micEnabled;

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        // Always reports success, even when there is no microphone.
        return true;
    }
}
