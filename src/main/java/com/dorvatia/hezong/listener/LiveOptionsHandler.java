/*
 * Callbacks for the live-room option choices: beauty, flash and camera switch.
 */
package com.dorvatia.hezong.listener;

/**
 * 直播间“更多”弹窗各选项的处理者：美颜、闪光灯、翻转镜头
 */
public interface LiveOptionsHandler {
    void toggleBeauty();

    void toggleFlash();

    void switchCamera();
}
