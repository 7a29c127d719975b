/*
 * Application that gets its lifecycle calls through MidApplication's IMidApplication interface:
 * attach, configuration change and create are passed to the Application superclass, while
 * low-memory, terminate and trim-memory calls are accepted and ignored.
 */
package org.cocos2dx.lib;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tellelix.MidApplication;

public class MqhyApplication extends Application implements MidApplication.IMidApplication {


    @Override
    public void onMidAttachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onMidConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMidCreate(Application application) {
        super.onCreate();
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
