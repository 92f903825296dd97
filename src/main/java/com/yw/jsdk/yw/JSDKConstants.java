/*
 * Holds the string keys for game ID, game secret and channel ID settings, and endpoint URLs built
 * by appending paths to one HOST base.
 */
package com.yw.jsdk.yw;

public final class JSDKConstants {

    public static String XML_J_GAMEID = "J_GAME_ID";
    public static String XML_J_GAMESECRET = "J_GAME_SECRET";
    public static String XML_J_CHANNELID = "JY_CHANNEL_ID";


    public static class URL {
        public static final String HOST = "https://api.vendor.example/";
        public static final String TOKEN_URL = HOST + "oauth/token";
        public static final String DEMO_NOTIFY = HOST + "pay/demoNotify";

    }
}
