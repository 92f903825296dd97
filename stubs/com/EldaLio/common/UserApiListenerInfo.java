/*
 * Stand-in for the EldaLio framework's UserApiListenerInfo (the host of FuseSDK, not available
 * here): told when the channel switches account, so the game logs out.
 */
package com.EldaLio.common;

public interface UserApiListenerInfo {
    void onLogout(Object obj);
}
