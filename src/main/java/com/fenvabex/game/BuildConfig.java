package com.fenvabex.game;

/**
 * Auto-generated file. Do not modify!
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.fenvabex.pandalufunpark.game.huawei";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final Long BUILD_TIME = 1650781967380L;
  public static final String APP_SCREEN_ORIENTATION = "landscape";
}
