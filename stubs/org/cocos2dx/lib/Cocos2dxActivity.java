/*
 * Stand-in for the Cocos2d-x engine's activity. No engine runs here: the activity shows a plain
 * Cocos2dxGLSurfaceView and runs GL-thread work on a thread of its own.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public abstract class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    /** The window's display cutout mode. */
    protected int cutout_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 28) {
            cutout_mode = getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        setContentView(onCreateView());
        Log.d(TAG, "onCreate cutout_mode=" + cutout_mode);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Cocos2d-x queues the runnable on its one GL thread, but this stub starts a new thread per
     * call, so runnables may overlap.
     */
    public void runOnGLThread(Runnable runnable) {
        Log.d(TAG, "runOnGLThread");
        new Thread(runnable, "GLThread").start();
    }

    public abstract void onBackPressedLogic();

    public abstract int getUseSdk();
}
