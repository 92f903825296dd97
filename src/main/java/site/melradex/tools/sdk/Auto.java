package site.melradex.tools.sdk;

import android.util.Log;

public final class Auto {

    private Auto() {
    }

    /**
     * Result of the static methodName of className, as type; null when the class is absent.
     */
    public static <T> T instance(Class<T> type, String className, String methodName) {
        try {
            return type.cast(Class.forName(className).getMethod(methodName).invoke(null));
        } catch (ClassNotFoundException e) {
            Log.w("Auto", className + " absent");
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + methodName, e);
        }
    }
}
