/*
 * Reports whether this process is the main one by finding its own pid among the running app
 * processes and comparing that process's name to the package name.
 */
package com.veltevio.sdkf.util;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtil {
    /** Whether this process is the app's main one, named as its package. */
    public static boolean isMainProcess() {
        Context context = ContextHolder.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                // For example, "com.example:remote" is not "com.example", so the answer is false.
                return context.getPackageName().equals(processInfo.processName);
            }
        }
        // Also false when this pid does not appear in the list.
        return false;
    }
}
