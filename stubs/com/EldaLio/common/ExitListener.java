/*
 * Stand-in for the EldaLio framework's ExitListener (the host of FuseSDK, not available here):
 * told once the game is exiting.
 */
package com.EldaLio.common;

public interface ExitListener {
    void ExitSuccess(String msg);
}
