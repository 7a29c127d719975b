/*
 * Every call finds the context through ContextHolder and opens the private "gp_sdk_plugin"
 * preferences file.
 */
package com.veltevio.sdkf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The plug-in SDK's values in the app's SharedPreferences.
 */
public class PrefUtil {
    private static SharedPreferences preferences() {
        return ContextHolder.getContext().getSharedPreferences("gp_sdk_plugin", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // Returns null for a missing key.
        return preferences().getString(key, null);
    }

    public static void putString(String key, String value) {
        // apply commits in memory now and writes to disk later.
        preferences().edit().putString(key, value).apply();
    }
}
