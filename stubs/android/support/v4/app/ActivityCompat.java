/*
 * Stand-in for ActivityCompat of the support library's support-compat (not served as a jar):
 * only the permission check, answered by the platform.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Process;

public class ActivityCompat {

    /**
     * PERMISSION_GRANTED or PERMISSION_DENIED for {@code permission} in this process.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
