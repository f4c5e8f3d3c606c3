package com.brilalix.gowan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xyxz.shyl.meta";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bj233";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0.0";
  public static final String splashPic = "";
  public static final String splash_background = "";
}
