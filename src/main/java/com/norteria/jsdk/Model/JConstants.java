package com.norteria.jsdk.Model;

public final class JConstants {

    public static final class KEY {
        /**
         * Adult flag in login and real-name answers: "0" for an adult.
         */
        public static final String IS_ADULT = "is_adult";
    }
}
