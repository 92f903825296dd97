package com.norteria.jsdk.Model;

/**
 * The logged-in user as given to initUserInfo; null until then.
 */
public class UserInfo {
    public static String userId;
    public static String accessToken;
}
