package com.norteria.jsdk.Model;

/**
 * The logged-in user as initUserInfo stores it, channel prefix stripped; null until then.
 */
public class UserInfo {
    public static String userId;
    public static String accessToken;
}
