/*
 * Gets the application context without being given one, by calling
 * ActivityThread.currentApplication through reflection.
 */
package com.veltevio.sdkf.util;

import android.content.Context;

/**
 * Finds the application context by itself, through the process's ActivityThread.
 */
public class ContextHolder {
    public static Context getContext() {
        try {
            // invoke gets a null receiver because currentApplication is static.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
