package com.dorvatia.hezong;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dorvatia.hezong";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "hezong";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "3.0.1";
}
