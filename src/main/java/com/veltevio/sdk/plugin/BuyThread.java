/*
 * Deferred buy. It waits on buyReadySignals and counts in slot 0, then calls buy on the plug-in
 * and closes the loading page on the main thread.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.GPSDKGamePayment;
import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPPayObsv;

class BuyThread extends DeferredCallThread {
    private final GPSDKGamePayment payment;
    private final IGPPayObsv obsv;

    BuyThread(PluginGPApi gpApi, GPSDKGamePayment payment, IGPPayObsv obsv) {
        super(gpApi, gpApi.buyReadySignals, 0, "buy", true);
        this.payment = payment;
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.buy(payment, obsv);
    }
}
