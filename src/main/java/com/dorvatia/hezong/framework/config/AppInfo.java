/*
 * Plain holder for the server address and app version, filled by AppConfig.
 */
package com.dorvatia.hezong.framework.config;

/**
 * 应用基础信息
 */
public class AppInfo {
    /** 服务器地址 (the server_url setting) */
    public String serverUrl;
    public String versionName;
    public int versionCode;
}
