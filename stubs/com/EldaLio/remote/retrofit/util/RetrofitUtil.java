/*
 * Stand-in for the EldaLio framework's RetrofitUtil (the host of FuseSDK, not available here):
 * the framework's sign-in service. It checks the request's sign (key AppConfig.SECRETTOKEN +
 * AppConfig.appKey), then, as the framework's server would, verifies the channel's authorize code
 * (the request's token) at the channel's token URL with the channel's game id and secret, and
 * answers a LoginDao JSON whose channelCode and extInfo.token are the channel's user id and access
 * token. The answer reaches the subscriber on the main looper.
 */
package com.EldaLio.remote.retrofit.util;

import com.EldaLio.config.AppConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norteria.jsdk.Params;
import com.norteria.jsdk.UnionJSDK;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class RetrofitUtil {
    private static final RetrofitUtil INSTANCE = new RetrofitUtil();

    public static RetrofitUtil getInstance() {
        return INSTANCE;
    }

    public Subscription fuseLogin(final String params, Subscriber<String> subscriber) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> login) {
                int at = params.lastIndexOf("&sign=");
                String text = at < 0 ? params : params.substring(0, at);
                if (at < 0 || !TransformUtil.md5(text + AppConfig.SECRETTOKEN + AppConfig.appKey)
                        .equals(params.substring(at + "&sign=".length()))) {
                    login.onError(new IOException("sign error"));
                    return;
                }
                Map<String, String> values = new HashMap<>();
                for (String pair : text.split("&")) {
                    int eq = pair.indexOf('=');
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                verify(values.get("token"), values.get("time"), login);
            }
        }).subscribe(subscriber);
    }

    private static void verify(String code, String time, final Subscriber<? super String> login) {
        UnionJSDK sdk = UnionJSDK.getInstance();
        Params channel = sdk.params(sdk.getInitContext());
        String sign = TransformUtil.md5("authorize_code=" + code + "&j_game_id=" + channel.getGameId()
                + "&j_game_secret=" + channel.getGameSecret() + "&time=" + time);
        OkHttpUtils.post().url(sdk.TOKEN_URL())
                .addParams("authorize_code", code)
                .addParams("j_game_id", channel.getGameId())
                .addParams("time", time)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        login.onError(e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
                        if (answer.get("ret").getAsInt() != 1) {
                            login.onError(new IOException(answer.get("msg").getAsString()));
                            return;
                        }
                        JsonObject content = answer.getAsJsonObject("content");
                        String userId = content.get("user_id").getAsString();
                        JsonObject extInfo = new JsonObject();
                        extInfo.addProperty("token", content.get("access_token").getAsString());
                        JsonObject dao = new JsonObject();
                        dao.addProperty("uid", "L" + userId);
                        dao.addProperty("userName", content.get("user_name").getAsString());
                        dao.addProperty("channelCode", userId);
                        dao.add("extInfo", extInfo);
                        login.onNext(dao.toString());
                        login.onCompleted();
                    }
                });
    }
}
