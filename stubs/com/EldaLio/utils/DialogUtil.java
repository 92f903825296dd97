/*
 * Stand-in for the EldaLio framework's DialogUtil (the host of FuseSDK, not available here): a
 * plain AlertDialog with a message and one confirm button.
 */
package com.EldaLio.utils;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtil {

    public static void showTipTwoDialog(Activity activity, String message, final OnTipEnsureListener listener,
                                        String ensureText) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(ensureText, (dialog, which) -> {
                    if (listener != null) {
                        listener.ensure();
                    }
                })
                .show();
    }

    public interface OnTipEnsureListener {
        void ensure();
    }
}
