package com.garsavik.user;

/**
 * 此类存放应用程序的一些配置信息。
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garsavik.user";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 72;
  public static final String VERSION_NAME = "2.2.5";
  public static final String UTSVersion = "42453345343730";
  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
}
