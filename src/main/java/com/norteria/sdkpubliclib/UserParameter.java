/*
 * User data sent with a CPS register event.
 */
package com.norteria.sdkpubliclib;

/**
 * Immutable pair of user id and channel, passed to registerEvent; ThirdModel fills jh_channel from
 * manifest meta-data through jhChannel.
 */
public class UserParameter {

    private final String userId;
    private final String jh_channel;

    public UserParameter(String userId, String jh_channel) {
        this.userId = userId;
        this.jh_channel = jh_channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getJh_channel() {
        return jh_channel;
    }
}
