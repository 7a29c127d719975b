/*
 * Holds the single loader and the plug-in instance it creates. init must run first with a Context,
 * because load uses that context's class loader; getInstance without init creates a loader whose
 * context is null. After load, readiness and every getPluginApi call share the same instance.
 */
package com.veltevio.sdkf.loader;

import android.content.Context;

import com.veltevio.sdk.access.IGPApi;
import com.veltevio.sdkf.config.PluginConfig;
import com.veltevio.sdkf.util.LogUtil;

/**
 * Creates the plug-in that PluginConfig names and answers whether it is ready.
 */
public class PluginLoader {
    private static PluginLoader instance;
    private final Context context;
    /**
     * volatile so the deferred background threads see the instance that load set.
     */
    private volatile IGPApi pluginApi;

    private PluginLoader(Context context) {
        this.context = context;
    }

    /**
     * Replaces the loader, which drops any plug-in loaded before.
     */
    public static synchronized void init(Context context) {
        instance = new PluginLoader(context);
    }

    public static synchronized PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader(null);
        }
        return instance;
    }

    /** Creates the plug-in; from then on it is ready. */
    public IGPApi load() throws ReflectiveOperationException {
        String name = PluginConfig.getPluginClass();
        // Creates the plug-in with its public no-argument constructor. A class that does not
        // implement IGPApi throws ClassCastException.
        pluginApi = (IGPApi) context.getClassLoader().loadClass(name).newInstance();
        LogUtil.log("PluginLoader", "plugin loaded: " + name);
        return pluginApi;
    }

    public boolean isPluginReady(String methodName) {
        // methodName is ignored; every method is ready once load has succeeded.
        return pluginApi != null;
    }

    public IGPApi getPluginApi(String methodName) {
        return pluginApi;
    }
}
