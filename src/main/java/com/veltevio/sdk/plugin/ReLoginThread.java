/*
 * Deferred reLogin, using reLoginReadySignals and slot 4. It keeps the caller's context until the
 * plug-in is ready, then closes the loading page.
 */
package com.veltevio.sdk.plugin;

import android.content.Context;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPUserObsv;

class ReLoginThread extends DeferredCallThread {
    private final Context context;
    private final IGPUserObsv obsv;

    ReLoginThread(PluginGPApi gpApi, Context context, IGPUserObsv obsv) {
        super(gpApi, gpApi.reLoginReadySignals, 4, "reLogin", true);
        this.context = context;
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.reLogin(context, obsv);
    }
}
