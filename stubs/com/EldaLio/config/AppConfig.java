/*
 * Stand-in for the EldaLio framework's AppConfig (the host of FuseSDK, not available here): the
 * app key and secret that sign the fuseLogin request; plain sample values.
 */
package com.EldaLio.config;

public class AppConfig {
    public static String appKey = "sample_app_key";
    public static String SECRETTOKEN = "sample_secret_token";
}
