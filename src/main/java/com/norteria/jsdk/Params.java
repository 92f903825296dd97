package com.norteria.jsdk;

/**
 * The game's identity on the platform, as the manifest gives it.
 */
public interface Params {
    String getGameId();

    String getGameSecret();

    int getPlatformId();
}
