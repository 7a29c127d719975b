/*
 * Deferred queryCertInfo, using queryCertInfoReadySignals and slot 6. It closes the loading page
 * after the call.
 */
package com.veltevio.sdk.plugin;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdk.access.IGPQueryCertInfoObsv;

class QueryCertInfoThread extends DeferredCallThread {
    private final IGPQueryCertInfoObsv obsv;

    QueryCertInfoThread(PluginGPApi gpApi, IGPQueryCertInfoObsv obsv) {
        super(gpApi, gpApi.queryCertInfoReadySignals, 6, "queryCertInfo", true);
        this.obsv = obsv;
    }

    @Override
    void call(IGPApi api) {
        api.queryCertInfo(obsv);
    }
}
