/*
 * Writes info-level lines under the caller's tag while logEnabled is true. It starts true and
 * setLogEnabled changes it.
 */
package com.veltevio.sdkf.util;

import android.util.Log;

public class LogUtil {
    private static boolean logEnabled = true;
    private static boolean fileLogEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setFileLogEnabled(boolean enabled) {
        fileLogEnabled = enabled;
    }

    public static void log(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }
}
