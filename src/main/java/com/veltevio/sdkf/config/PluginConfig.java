/*
 * Reads assets/plugin_config.properties once per init call and keeps only plugin_class. Any read
 * failure throws IllegalStateException.
 */
package com.veltevio.sdkf.config;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The plug-in settings that ship with the app, in assets/plugin_config.properties.
 */
public class PluginConfig {
    private static String pluginClass;

    public static void init(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("plugin_config.properties")) {
            properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("plugin_config.properties cannot be read", e);
        }
        // Null when the key is absent. getPluginClass also returns null until init has run.
        pluginClass = properties.getProperty("plugin_class");
    }

    /** The IGPApi implementation that is the plug-in. */
    public static String getPluginClass() {
        return pluginClass;
    }
}
