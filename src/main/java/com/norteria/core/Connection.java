/*
 * Declares a Controller accessor, an online flag and the host and suffix strings a connection
 * provides.
 */
package com.norteria.core;

import com.norteria.jsdk.Model.core.Controller;

public interface Connection {

    Controller getInstance();

    boolean isOnline();

    String urlHost();

    String loginDefaultSuffix();

    String payDefaultSuffix();

    String tokenHost();

    String isVipHost();

    String adHost();

    String logHost();

    String logUpdate();

    String host();
}
