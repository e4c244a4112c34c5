package com.dorvovel.tienlen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.gamble.king.lieng";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "iphonehd";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2";
}
