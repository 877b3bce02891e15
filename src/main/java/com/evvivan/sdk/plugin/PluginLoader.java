/*
 * Subclasses supply the plugin entries as a list.
 */
package com.evvivan.sdk.plugin;

import java.util.List;

/**
 * Source of the plugin entries PluginManager loads.
 */
public abstract class PluginLoader {
    public abstract List<PluginInfo> loadPlugins();
}
