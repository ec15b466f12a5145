package com.ixlatia.unionsdk.platform.demo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlatia.unionsdk.platform.demo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "no_launcher";
  public static final int VERSION_CODE = 129;
  public static final String VERSION_NAME = "1.0.0";
}
