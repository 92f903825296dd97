/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: form posts through
 * okhttp3, answered on the main looper. Setting: the system property "okhttputils.origin" (for
 * example http://127.0.0.1:8080) sends every request to that origin, path and query kept.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    public static final String ORIGIN_PROPERTY = "okhttputils.origin";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
