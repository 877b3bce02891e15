/*
 * PluginManager instantiates className, keys plugins by name, and reads required and isPlatform.
 */
package com.evvivan.sdk.plugin;

import java.util.List;

/**
 * One plugin entry of igame/plugin.xml.
 */
public class PluginInfo {
    public String className;
    public String name;
    public String version;
    public String description;
    public boolean required;
    public boolean isPlatform;
    public List<String> interfaces;
}
