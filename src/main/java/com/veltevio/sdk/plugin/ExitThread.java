/*
 * Deferred exit, using exitReadySignals and slot 1. It closes the loading page after the call.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPExitObsv;

class ExitThread extends DeferredCallThread {
    private final IGPExitObsv obsv;

    ExitThread(PluginGPApi gpApi, IGPExitObsv obsv) {
        super(gpApi, gpApi.exitReadySignals, 1, "exit", true);
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.exit(obsv);
    }
}
