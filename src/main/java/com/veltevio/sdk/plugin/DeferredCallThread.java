/*
 * Each thread blocks on the signal queue for its kind. When released, it lowers that kind's count
 * in callCounts under that array's lock, so signals for the same kind are handed on one at a time.
 * The plug-in call runs on this background thread.
 */
package com.veltevio.sdk.plugin;

import android.os.Handler;
import android.os.Looper;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.loader.PluginLoader;

import java.util.concurrent.BlockingQueue;

/**
 * A call made before the plug-in was ready: it waits for its ready signal, passes the signal on
 * while calls of its kind still wait, then makes the call on the plug-in.
 */
abstract class DeferredCallThread extends Thread {
    private final PluginGPApi gpApi;
    private final BlockingQueue readySignals;
    private final int slot;
    private final String methodName;
    private final boolean showsLoading;

    DeferredCallThread(PluginGPApi gpApi, BlockingQueue readySignals, int slot, String methodName, boolean showsLoading) {
        this.gpApi = gpApi;
        this.readySignals = readySignals;
        this.slot = slot;
        this.methodName = methodName;
        this.showsLoading = showsLoading;
    }

    abstract void call(IGPApi api);

    @Override
    public void run() {
        try {
            // An interrupt ends the thread without making the call.
            readySignals.take();
        } catch (InterruptedException e) {
            return;
        }
        synchronized (gpApi.callCounts) {
            // Example with three buys waiting and count 3: the first makes it 2 and adds a signal,
            // the second makes it 1 and adds one, the third makes it 0 and adds none. The queue is
            // empty again afterwards.
            if (--gpApi.callCounts[slot] > 0) {
                readySignals.add(0);
            }
        }
        // The plug-in is already set here, because LoadPluginThread offers signals only after load
        // has succeeded.
        call(PluginLoader.getInstance().getPluginApi(methodName));
        if (showsLoading) {
            // Posted to the main looper because closing touches an Activity.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    gpApi.closeLoadingActivity();
                }
            });
        }
    }
}
