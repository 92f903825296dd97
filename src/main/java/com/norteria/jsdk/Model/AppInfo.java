package com.norteria.jsdk.Model;

import android.content.Context;

import com.norteria.sdkpubliclib.utils.Util;

public class AppInfo {

    /**
     * Manifest meta-data of the application as text, numbers included; null when absent.
     */
    public static String getMeteData(Context context, String key) {
        return Util.getMetaData(context, key);
    }
}
