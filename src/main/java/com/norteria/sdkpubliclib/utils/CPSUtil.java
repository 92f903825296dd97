/*
 * Builds the JSON content string that CPS plug-ins report.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;

public final class CPSUtil {

    private CPSUtil() {
    }

    /**
     * The params as JSON object text; null values become JSON null.
     */
    public static String toContent(Context context, HashMap<String, String> params) {
        return new JSONObject(params).toString();
    }
}
