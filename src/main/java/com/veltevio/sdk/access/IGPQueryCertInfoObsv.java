package com.veltevio.sdk.access;

/**
 * Observes the result of queryCertInfo; the plug-in calls it.
 */
public interface IGPQueryCertInfoObsv {
}
