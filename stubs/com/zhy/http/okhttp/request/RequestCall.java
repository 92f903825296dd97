/*
 * Stand-in for okhttputils' prepared request (see OkHttpUtils): posts the form on okhttp3's own
 * thread and hands the answer, or the failure, to the callback on the main looper.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final String url;
    private final Map<String, String> params;

    public RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    /**
     * Unlike okhttputils, this execute makes no onBefore or onAfter call and does not swap a null
     * callback for a default one.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // okhttp3 refuses null values: a missing value goes as empty text
            form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        Request request = new Request.Builder().url(target()).post(form.build()).build();
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response answer = response) {
                    if (!answer.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + answer.code());
                    }
                    final String body = answer.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * okhttputils always posts to the URL given to url(). Rerouting to the origin in the system
     * property exists only in this stub.
     */
    private HttpUrl target() {
        HttpUrl given = HttpUrl.get(url);
        String origin = System.getProperty(OkHttpUtils.ORIGIN_PROPERTY);
        if (origin == null || origin.isEmpty()) {
            return given;
        }
        HttpUrl local = HttpUrl.get(origin);
        return given.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
    }
}
