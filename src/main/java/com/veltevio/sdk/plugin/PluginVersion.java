/*
 * Gives a fixed default version string; no loading is involved.
 */
package com.veltevio.sdk.plugin;

public class PluginVersion {
    /** The version reported before any plug-in has been loaded. */
    public static String getDefaultVersion() {
        return "1.0.0";
    }
}
