package com.veltevio.sdk.access;

/**
 * Observes the result of login and reLogin; the plug-in calls it.
 */
public interface IGPUserObsv {
}
