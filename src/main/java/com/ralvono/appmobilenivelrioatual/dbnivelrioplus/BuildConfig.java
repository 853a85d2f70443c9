package com.ralvono.appmobilenivelrioatual.dbnivelrioplus;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralvono.appmobilenivelrioatual.dbnivelrioplus";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "9.02";
  public static final int VERSION_CODE = 9200;
}
