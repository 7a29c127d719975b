package com.veltevio.sdk.access;

/**
 * Observes the result of initSdk; the plug-in calls it.
 */
public interface IGPSDKInitObsv {
}
