package com.weldemex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zaixianmba.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zaixianmba";
  public static final int VERSION_CODE = 82;
  public static final String VERSION_NAME = "4.3.2";
}
