package com.veltevio.sdk.access;

/**
 * Observes the result of buy; the plug-in calls it.
 */
public interface IGPPayObsv {
}
