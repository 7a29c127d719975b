package com.veltevio.sdk.access;

/**
 * Observes the result of exit; the plug-in calls it.
 */
public interface IGPExitObsv {
}
