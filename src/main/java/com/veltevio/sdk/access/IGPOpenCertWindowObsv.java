package com.veltevio.sdk.access;

/**
 * Observes the result of openCertWindow; the plug-in calls it.
 */
public interface IGPOpenCertWindowObsv {
}
