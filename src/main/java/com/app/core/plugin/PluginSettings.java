package com.app.core.plugin;

import com.app.meta.model.PluginMeta;

/**
 * The licensing state kept for one plug-in: the licence metadata found for it; it is active once one is found.
 */
public final class PluginSettings {
    private final AppContext plugin;
    private volatile PluginMeta meta;

    public PluginSettings(AppContext plugin) {
        this.plugin = plugin;
    }

    public AppContext getPlugin() {
        return plugin;
    }

    /** The licence metadata found for the plug-in, or null while there is none. */
    public PluginMeta getMeta() {
        return meta;
    }

    public void setMeta(PluginMeta meta) {
        this.meta = meta;
    }

    public boolean isActive() {
        return meta != null;
    }
}
