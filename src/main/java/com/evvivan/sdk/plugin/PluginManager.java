/*
 * Builds the process-wide plugin set once, on the first getInstance. It reads the entries, creates
 * each class, initialises it with the application context, and records it both in load order and
 * by name. A plugin that fails to load is logged and skipped. Readiness drops only when a required
 * plugin fails or the entry list cannot be read. Callers look plugins up by name or by a type they
 * implement.
 */
package com.evvivan.sdk.plugin;

import android.content.Context;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.utils.Logger;
import com.evvivan.sdk.plugin.interfaces.PluginInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the plugins listed in igame/plugin.xml, in file order, and serves them by name. The
 * platform plugin's name becomes the cached channel type and name.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    /**
     * Created under the class lock, so plugins load once even when several threads ask at the same
     * time.
     */
    private static PluginManager instance;

    private final List<PluginInterface> plugins = new ArrayList<PluginInterface>();
    private final Map<String, PluginInterface> pluginMap = new HashMap<String, PluginInterface>();
    private boolean ready;

    /**
     * A null context uses the cache's application context.
     */
    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) {
            // The context matters only on the very first call; later calls return the existing
            // instance whatever they pass.
            CacheManager cache = context == null ? CacheManager.requireInstance() : CacheManager.getInstance(context);
            instance = new PluginManager(cache);
        }
        return instance;
    }

    private PluginManager(CacheManager cache) {
        Context context = cache.getContext();
        try {
            List<PluginInfo> infos = new PluginXmlLoader(context).loadPlugins();
            // Set before the loop so that any failing required plugin can turn it false; optional
            // failures leave it true. If reading the list throws, it stays false and no plugins
            // load.
            ready = true;
            for (PluginInfo info : infos) {
                try {
                    // The class's own singleton, so getInstance() callers get the initialised plugin.
                    Class<?> cls = Class.forName(info.className);
                    Object obj;
                    try {
                        Method getInstance = cls.getMethod("getInstance");
                        // A static getInstance is invoked with a null receiver.
                        obj = getInstance.invoke(null);
                    } catch (NoSuchMethodException e) {
                        // Without getInstance, a fresh instance comes from the public no-arg
                        // constructor.
                        obj = cls.newInstance();
                    }
                    // A class that is not a BasePlugin throws ClassCastException here, which is
                    // caught below as a load failure.
                    BasePlugin plugin = (BasePlugin) obj;
                    plugin.pluginInfo = info;
                    plugin.init(context);
                    plugins.add(plugin);
                    pluginMap.put(info.name, plugin);
                    // When several entries are platform plugins, the last one loaded decides the
                    // channel.
                    if (info.isPlatform) {
                        cache.setChannelType(info.name);
                        cache.setChannelName(info.name);
                    }
                    Logger.info(TAG, "plugin loaded:" + info.name);
                } catch (Throwable e) {
                    Logger.errorWithThrowable(TAG, "load plugin failed:" + info.name + "," + info.className, e);
                    if (info.required) {
                        ready = false;
                    }
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "load plugins failed", e);
        }
    }

    /**
     * True when plugin.xml was parsed and every required plugin was loaded.
     */
    public boolean isReady() {
        return ready;
    }

    public PluginInterface getPlugin(String name) {
        return pluginMap.get(name);
    }

    public List<PluginInterface> getPlugins() {
        // Returns the live list, not a copy.
        return plugins;
    }

    public List<PluginInterface> getPlugins(Class<?> type) {
        List<PluginInterface> result = new ArrayList<PluginInterface>();
        for (PluginInterface plugin : plugins) {
            // isInstance matches subclasses and interfaces; for example,
            // getPlugins(OnPauseListener.class) returns every plugin implementing it, in load
            // order.
            if (type.isInstance(plugin)) {
                result.add(plugin);
            }
        }
        return result;
    }
}
