/*
 * Stand-in for the EldaLio framework's RequestParamsFactory (the host of FuseSDK, not available
 * here): builds the fuseLogin request parameters, with appKey and the time in seconds added.
 */
package com.EldaLio.remote.http;

import android.content.Context;

import com.EldaLio.config.AppConfig;

import java.util.HashMap;

public class RequestParamsFactory {

    public static HashMap<String, Object> getFuseLoginParamsData(Context context, String accountType, String token,
                                                                 String openid, String serverId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountType", accountType);
        params.put("token", token);
        params.put("openid", openid);
        params.put("serverId", serverId);
        params.put("appKey", AppConfig.appKey);
        params.put("time", System.currentTimeMillis() / 1000);
        return params;
    }
}
