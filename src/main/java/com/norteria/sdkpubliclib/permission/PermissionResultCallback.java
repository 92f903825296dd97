/*
 * Receives the raw result of a permission request made through PermissionManager, as the
 * platform's onRequestPermissionsResult delivers it.
 */
package com.norteria.sdkpubliclib.permission;

import android.support.annotation.NonNull;

public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
