// Stand-in for the IDE platform's PluginManager (host program, not rebuilt): the plug-ins the host has installed.
package com.intellij.ide.plugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginManager {
    private static final List<IdeaPluginDescriptor> plugins = new CopyOnWriteArrayList<>();

    private PluginManager() {
    }

    public static IdeaPluginDescriptor[] getPlugins() {
        return plugins.toArray(new IdeaPluginDescriptor[0]);
    }

    /** The host adds each plug-in it loads. */
    public static void addPlugin(IdeaPluginDescriptor descriptor) {
        plugins.add(descriptor);
    }
}
