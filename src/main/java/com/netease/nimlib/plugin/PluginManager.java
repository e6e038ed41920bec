/*
 * Process-wide singleton holding one PluginHandler in a volatile field: null until set, replaced
 * by each setPluginHandler call, and visible to readers on any thread.
 */
package com.netease.nimlib.plugin;

public final class PluginManager {

    private static final PluginManager instance = new PluginManager();

    private volatile PluginHandler pluginHandler;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return instance;
    }

    public PluginHandler getPluginHandler() {
        return pluginHandler;
    }

    public void setPluginHandler(PluginHandler pluginHandler) {
        this.pluginHandler = pluginHandler;
    }
}
