package com.xy.magicplanet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xy.magicplanet";
  public static final String BUILD_TYPE = "release";
  public static final String PROJECT = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.1.1";

  /** VersionInfo 地址 */
  public static final String UPD_URL = "https://update.example/download/vinfo";

}
