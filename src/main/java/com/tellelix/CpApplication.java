/*
 * Holds the base context passed in by the Mid layer and offers a helper that gives WebView a
 * per-process data directory suffix on API 28 and later, finding the process name by matching this
 * pid against the running app processes; the remaining Mid lifecycle hooks do nothing.
 */
package com.tellelix;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

public class CpApplication extends Application implements MidApplication.IMidApplication {
    Context baseContext;
    public void logD(String msg) {
        Log.d("Bl-action", msg);
    }

    @Override
    public void onMidAttachBaseContext(Context baseContext) {
        this.baseContext = baseContext;
    }
public void  webviewSetPath(Context baseContext){
    // setDataDirectorySuffix exists from API 28 on and must run before any WebView is created in
    // the process.
    if (Build.VERSION.SDK_INT >= 28) {
        String processName = getProcessName(baseContext);
         WebView.setDataDirectorySuffix(processName);
    }
}
    /**
     * Returns null when context is null or when no running entry has this pid.
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    @Override
    public void onMidCreate(Application superObj) {

    }

    @Override
    public void onMidConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onMidLowMemory() {

    }

    @Override
    public void onMidTerminate() {

    }

    @Override
    public void onMidTrimMemory(int level) {

    }
}
