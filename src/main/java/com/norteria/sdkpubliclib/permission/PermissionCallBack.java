/*
 * Outcome of a runtime permission request made through PermissionManager.
 */
package com.norteria.sdkpubliclib.permission;

public interface PermissionCallBack {

    /** The permission is granted. */
    void accept(String permissionName);

    /** The permission was denied; asking again may still show the dialog. */
    void reject(String permissionName);

    /** The permission was denied and the user chose not to be asked again. */
    void alwaysReject(String permissionName);
}
