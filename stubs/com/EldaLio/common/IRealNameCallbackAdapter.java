/*
 * Stand-in for the EldaLio framework's IRealNameCallbackAdapter (the host of FuseSDK, not
 * available here): receives the player's real-name state from fetchRealNameStatus.
 */
package com.EldaLio.common;

public interface IRealNameCallbackAdapter {
    void realName(String uid, int state);

    void notRealName(String uid);
}
