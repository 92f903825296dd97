/*
 * Stand-in for the EldaLio framework's TransformUtil (the host of FuseSDK, not available here):
 * turns request parameters into signed text "k=v&k=v&sign=md5(k=v&k=v + key)", keys sorted, values
 * not URL-encoded (a null value is written as empty).
 */
package com.EldaLio.remote.retrofit.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TransformUtil {

    public static String getParams(HashMap<String, Object> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        String text = sb.toString();
        return text + "&sign=" + md5(text + key);
    }

    /** Lowercase hex MD5 of the UTF-8 bytes; shared with RetrofitUtil. */
    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
