package com.dorvatia.hezong.view;

/**
 * 直播界面回调接口的公共父接口
 */
public interface BaseView {
}
