/*
 * Writes debug-level lines to Android's log under one fixed tag.
 */
package com.tellelix.log;

import android.util.Log;

public class MidLog {
    private static final String TAG = "MidLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
