/**
 * Stand-in for the Tencent AV SDK video control: camera calls succeed (return 0), no video.
 */
package com.tencent.av.sdk;

public class AVVideoCtrl {
    private float beautyParam;

    /** 0 = success. */
    public int enableCamera(boolean frontCamera, boolean enable) {
        return 0;
    }

    /** 0 = success. */
    public int switchCamera(boolean frontCamera) {
        return 0;
    }

    public int inputBeautyParam(float param) {
        beautyParam = param;
        return 0;
    }
}
