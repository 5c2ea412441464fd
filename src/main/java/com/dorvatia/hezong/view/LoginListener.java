/*
 * Callback pair reporting whether a login or logout attempt succeeded.
 */
package com.dorvatia.hezong.view;

/**
 * 登录 / 退出登录的结果
 */
public interface LoginListener {
    void onSuccess();

    void onFail();
}
