/*
 * Declares the hooks that MidSdk.Application calls, in the order the Mid settings list the
 * classes, on each IMidApplication it has created for the process.
 */
package com.tellelix;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The application hooks that MidSdk.Application hands on to each class the Mid settings name.
 */
public class MidApplication {

    public interface IMidApplication {
        void onMidAttachBaseContext(Context base);

        void onMidCreate(Application application);

        void onMidConfigurationChanged(Configuration newConfig);

        void onMidLowMemory();

        void onMidTerminate();

        void onMidTrimMemory(int level);
    }
}
