package com.veltevio.sdk.access;

/**
 * Observes the plug-in's own events; the plug-in calls it.
 */
public interface IGPSDKInnerEventObserver {
}
