/*
 * Debug logging for CPS plug-ins.
 */
package com.norteria.sdkpubliclib.cps;

import android.util.Log;

public final class SPTools {

    private static final String TAG = "CPS";

    private SPTools() {
    }

    public static void d(String msg) {
        // String.valueOf turns a null msg into "null", because Log.d rejects a null message.
        Log.d(TAG, String.valueOf(msg));
    }
}
