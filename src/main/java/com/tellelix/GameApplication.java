/*
 * Application entry that lets RhApplication handle each lifecycle callback first and then forwards
 * the same call to MidSdk.Application, so both layers see attach, create, configuration, terminate
 * and trim-memory events.
 */
package com.tellelix;

import android.content.Context;
import android.content.res.Configuration;

import com.rhsdk.RhApplication;

public class GameApplication extends RhApplication{

    @Override
    public void onCreate() {
        super.onCreate();
        MidSdk.Application.onCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The raw base context goes to the Mid layer only after the superclass has attached it.
        MidSdk.Application.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MidSdk.Application.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        MidSdk.Application.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        MidSdk.Application.onTrimMemory(level);
    }
}
