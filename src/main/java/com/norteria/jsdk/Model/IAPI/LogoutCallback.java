package com.norteria.jsdk.Model.IAPI;

/**
 * Told when the player leaves for the game's entrance.
 */
public interface LogoutCallback {
    void logout();
}
