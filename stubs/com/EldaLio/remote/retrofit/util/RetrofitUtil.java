/*
 * Stand-in for the EldaLio framework's RetrofitUtil (the host of FuseSDK, not available here):
 * the framework's sign-in service, answered locally through RxJava on the calling thread. It
 * checks the sign (key AppConfig.SECRETTOKEN + AppConfig.appKey) and the token, then answers a
 * LoginDao JSON derived from the token: uid "L" + md5(token)[0,8), channelCode
 * "c" + md5(token)[0,10), userName "player_" + uid, extInfo.token md5(token + time).
 */
package com.EldaLio.remote.retrofit.util;

import com.EldaLio.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RetrofitUtil {
    private static final RetrofitUtil INSTANCE = new RetrofitUtil();

    public static RetrofitUtil getInstance() {
        return INSTANCE;
    }

    public Subscription fuseLogin(final String params, Subscriber<String> subscriber) {
        return Observable.fromCallable(() -> answerLogin(params)).subscribe(subscriber);
    }

    private static String answerLogin(String params) {
        int at = params == null ? -1 : params.lastIndexOf("&sign=");
        if (at < 0) {
            throw new IllegalArgumentException("sign error");
        }
        String text = params.substring(0, at);
        String sign = params.substring(at + "&sign=".length());
        if (!TransformUtil.md5(text + AppConfig.SECRETTOKEN + AppConfig.appKey).equals(sign)) {
            throw new IllegalArgumentException("sign error");
        }
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String token = values.get("token");
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token empty");
        }
        String tokenMd5 = TransformUtil.md5(token);
        String time = values.get("time");
        String uid = "L" + tokenMd5.substring(0, 8);
        JsonObject extInfo = new JsonObject();
        extInfo.addProperty("token", TransformUtil.md5(token + (time == null ? "" : time)));
        JsonObject login = new JsonObject();
        login.addProperty("uid", uid);
        login.addProperty("userName", "player_" + uid);
        login.addProperty("channelCode", "c" + tokenMd5.substring(0, 10));
        login.add("extInfo", extInfo);
        return new Gson().toJson(login);
    }
}
