/*
 * Derives the app's RECEIVE permission name by prefixing the application ID.
 */
package com.norteria.jh.demo;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE=BuildConfig.APPLICATION_ID+".permission.sofire.RECEIVE";
    }
}
