package com.ralvivia.power.z44;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralvivia.power.z44";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.4.11";
  public static final int VERSION_CODE = 115;
}
