package com.dorvatia.hezong.ffmpeg.bendi;

/**
 * 本地视频条目; AbstructProvider 只用到这个类型(没有调用者)
 */
public class Videos {
}
