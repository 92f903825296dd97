/*
 * Enumerations passed with CPS events: login state, register type and pay type.
 */
package com.norteria.sdkpubliclib.cps;

public final class CPSType {

    private CPSType() {
    }

    public enum LoginState {
        LOGIN
    }

    public enum RegisterType {
        ACCOUNT
    }

    public enum PayType {
        ALIPAY("alipay"),
        WECHAT("wechat"),
        OTHER("other");

        private final String type;

        PayType(String type) {
            this.type = type;
        }

        /**
         * The pay type whose text equals {@code type} (case ignored), OTHER when none does.
         */
        public static PayType get(String type) {
            for (PayType payType : values()) {
                if (payType.type.equalsIgnoreCase(type)) {
                    return payType;
                }
            }
            return OTHER;
        }
    }
}
