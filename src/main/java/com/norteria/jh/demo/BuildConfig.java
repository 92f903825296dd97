package com.norteria.jh.demo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ywfzsghb.hmby.du_baidu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jh_yw_Yw_du_baidu";
  public static final String FLAVOR_operator = "jh_yw_";
  public static final String FLAVOR_platform = "yw";
  public static final String FLAVOR_channel = "_du_baidu";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SDK = "com.norteria.jsdk.UnionJSDK";
}
