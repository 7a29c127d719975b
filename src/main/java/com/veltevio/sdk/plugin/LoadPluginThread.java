/*
 * Runs the plug-in load off the main thread. If load fails with a reflective exception, it only
 * logs, no signal is offered, and deferred calls keep waiting.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.loader.PluginLoader;
import com.veltevio.sdkf.util.LogUtil;
import com.veltevio.sdkf.util.PrefUtil;

/**
 * Loads the plug-in, keeps its version and releases the calls that wait for it.
 */
class LoadPluginThread extends Thread {
    private final PluginGPApi gpApi;

    LoadPluginThread(PluginGPApi gpApi) {
        this.gpApi = gpApi;
    }

    @Override
    public void run() {
        try {
            IGPApi plugin = PluginLoader.getInstance().load();
            // The version is saved before signals go out, so any released call can already read
            // it.
            PrefUtil.putString("PLUGIN_INFO_CUR_VERSION", plugin.getVersion());
            // Released calls start only from here.
            gpApi.offerReadySignals();
        } catch (ReflectiveOperationException e) {
            LogUtil.log("GPApi", "loadPlugin failed: " + e);
        }
    }
}
