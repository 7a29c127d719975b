/*
 * Deferred observer registration, using innerEventObserverReadySignals and slot 5. It passes
 * false, so it never closes the loading page.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPSDKInnerEventObserver;

class SetInnerEventObserverThread extends DeferredCallThread {
    private final IGPSDKInnerEventObserver obsv;

    SetInnerEventObserverThread(PluginGPApi gpApi, IGPSDKInnerEventObserver obsv) {
        super(gpApi, gpApi.innerEventObserverReadySignals, 5, "setSDKInnerEventObserver", false);
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.setSDKInnerEventObserver(obsv);
    }
}
