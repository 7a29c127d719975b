/*
 * Deferred initSdk, using initSdkReadySignals and slot 2. It passes false, so it never closes the
 * loading page. The context and keys are held until the plug-in is ready.
 */
package com.veltevio.sdk.plugin;

import android.content.Context;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPSDKInitObsv;

class InitSdkThread extends DeferredCallThread {
    private final Context context;
    private final String appID;
    private final String appKey;
    private final IGPSDKInitObsv obsv;

    InitSdkThread(PluginGPApi gpApi, Context context, String appID, String appKey, IGPSDKInitObsv obsv) {
        super(gpApi, gpApi.initSdkReadySignals, 2, "initSdk", false);
        this.context = context;
        this.appID = appID;
        this.appKey = appKey;
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.initSdk(context, appID, appKey, obsv);
    }
}
