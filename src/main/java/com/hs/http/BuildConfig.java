package com.hs.http;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hs.http";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String HTTP_CACHE_PASSWORD = "HTTP_CACHE_PASSWORD_PLACEHOLDER";
  public static final boolean IS_HTTP_CACHE = true;
  public static final boolean IS_HTTP_ENCRYPTED = false;
}
