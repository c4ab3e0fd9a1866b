package com.velsavio.herotactics;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velsavio.tactics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleplay";
  public static final int VERSION_CODE = 135;
  public static final String VERSION_NAME = "10.1.0";
  public static final String NATIVE_LIBRARY_NAME = "game-HT-GooglePlay-GoldMaster-135";
}
