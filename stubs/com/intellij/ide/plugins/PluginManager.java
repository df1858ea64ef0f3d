// Stand-in for the IDE platform's PluginManager (host program, not rebuilt): the plug-ins the host has installed and enables on restart; this stand-in has none, so it has nothing to enable.
package com.intellij.ide.plugins;

import java.util.List;

public final class PluginManager {

    private PluginManager() {
    }

    public static IdeaPluginDescriptor[] getPlugins() {
        return new IdeaPluginDescriptor[0];
    }

    /** Takes the plug-ins the user chose to enable; with none installed there is nothing to enable. */
    public static void enablePlugins(List<IdeaPluginDescriptor> plugins) {
    }
}
