/*
 * Order data sent with a CPS pay event. Plain fields, so Gson serialises it as the report content.
 */
package com.norteria.sdkpubliclib.cps;

/**
 * Immutable order record that ThirdModel.charge builds after a successful pay request and hands to
 * payResultEvent. charge fills the role and server fields with String.valueOf, so a missing map
 * entry arrives as the text "null", not as null.
 */
public class PayParameter {

    /**
     * The game's own order number, which charge also sends to the server as app_order_id.
     */
    private final String cp_trade_no;
    private final String user_id;
    private final String app_role_id;
    private final String app_role_name;
    private final String server_id;
    /**
     * Raw pay type text from the server's answer; CPSType.PayType.get maps the same text to an
     * enum.
     */
    private final String pay_type;
    private final String jh_channel;

    public PayParameter(String cp_trade_no, String user_id, String app_role_id, String app_role_name,
                        String server_id, String pay_type, String jh_channel) {
        this.cp_trade_no = cp_trade_no;
        this.user_id = user_id;
        this.app_role_id = app_role_id;
        this.app_role_name = app_role_name;
        this.server_id = server_id;
        this.pay_type = pay_type;
        this.jh_channel = jh_channel;
    }

    public String getCp_trade_no() {
        return cp_trade_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getApp_role_id() {
        return app_role_id;
    }

    public String getApp_role_name() {
        return app_role_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getJh_channel() {
        return jh_channel;
    }
}
