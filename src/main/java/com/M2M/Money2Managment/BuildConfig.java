package com.M2M.Money2Managment;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.M2M.Money2Managment";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 423;
  public static final String VERSION_NAME = "4.2.3";
}
