/*
 * Deferred login, using loginReadySignals and slot 3. It calls the Context overload and then
 * closes the loading page.
 */
package com.veltevio.sdk.plugin;

import android.content.Context;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPUserObsv;

class LoginThread extends DeferredCallThread {
    private final Context context;
    private final IGPUserObsv obsv;

    LoginThread(PluginGPApi gpApi, Context context, IGPUserObsv obsv) {
        super(gpApi, gpApi.loginReadySignals, 3, "login", true);
        this.context = context;
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.login(context, obsv);
    }
}
