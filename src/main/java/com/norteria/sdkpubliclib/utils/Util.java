/*
 * Reads the application's manifest meta-data.
 */
package com.norteria.sdkpubliclib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class Util {

    private Util() {
    }

    /**
     * The application's meta-data value for {@code key} as text (numbers and booleans included),
     * or null when it is absent or the package lookup fails.
     */
    @SuppressWarnings("deprecation")
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            if (bundle == null) {
                return null;
            }
            Object value = bundle.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
