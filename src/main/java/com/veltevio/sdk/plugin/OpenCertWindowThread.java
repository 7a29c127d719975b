/*
 * Deferred openCertWindow, using openCertWindowReadySignals and slot 7. It closes the loading page
 * after the call.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPOpenCertWindowObsv;

class OpenCertWindowThread extends DeferredCallThread {
    private final IGPOpenCertWindowObsv obsv;

    OpenCertWindowThread(PluginGPApi gpApi, IGPOpenCertWindowObsv obsv) {
        super(gpApi, gpApi.openCertWindowReadySignals, 7, "openCertWindow", true);
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.openCertWindow(obsv);
    }
}
