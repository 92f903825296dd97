/*
 * Small helpers for channel code: wrapping a message in the JSON shape callbacks carry, and
 * showing a short toast from any thread.
 */
package com.norteria.jsdk.Model;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * {"msg": msg}
     */
    public static JSONObject getJsonObj(String msg) {
        JSONObject json = new JSONObject();
        try {
            // With a null msg put stores nothing, so the result is an empty object.
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Toasts the message on the activity's UI thread.
     */
    public static void show(final Activity activity, final String msg) {
        // runOnUiThread lets network callbacks and other threads call this, because the toast must
        // be made on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
