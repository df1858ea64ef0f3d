// Stand-in for the IDE platform's PluginManager (host program, not rebuilt): the plug-ins the host has installed; this stand-in has none.
package com.intellij.ide.plugins;

public final class PluginManager {

    private PluginManager() {
    }

    public static IdeaPluginDescriptor[] getPlugins() {
        return new IdeaPluginDescriptor[0];
    }
}
