/*
 * User data sent with a CPS login event.
 */
package com.norteria.sdkpubliclib.cps;

public class LoginParameter {

    private final String user_id;
    private final String jh_channel;

    public LoginParameter(String user_id, String jh_channel) {
        this.user_id = user_id;
        this.jh_channel = jh_channel;
    }

    public String getJh_channel() {
        return jh_channel;
    }
}
