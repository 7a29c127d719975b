/*
 * Activity callbacks for a channel. MidSdk.LifeCycle forwards create, start, resume, pause, stop,
 * restart, destroy, new-intent, activity-result and permission-result calls, and drops them while
 * no channel lifecycle is set.
 */
package com.tellelix.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity callbacks that MidSdk.LifeCycle hands on to the channel.
 */
public interface IMidLifeCycle {
    /**
     * May arrive later than the activity's own onCreate, when the channel registers itself only
     * after it.
     */
    void onCreate(Context context, Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onRestart();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onBackPressed();

    void finish();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
