/*
 * Stand-in for Baidu's ad action SDK (com.baidu.mobads.action), which no registry serves:
 * each method only logs what it is given under the tag "BaiduAction".
 */
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void init(Context context, long actionId, String secretKey) {
        Log.i(TAG, "init " + actionId + " " + secretKey);
    }

    public static void setPrintLog(boolean printLog) {
        Log.i(TAG, "setPrintLog " + printLog);
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    public static void logAction(String type) {
        Log.i(TAG, "logAction " + type);
    }

    public static void logAction(String type, JSONObject attributes) {
        Log.i(TAG, "logAction " + type + " " + attributes);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }
}
