// Stand-in for the IDE platform's IdeaPluginDescriptor (host program, not rebuilt): what the host knows of an installed plug-in.
package com.intellij.ide.plugins;

import org.jetbrains.annotations.Nullable;

public interface IdeaPluginDescriptor {
    String getName();

    boolean isEnabled();

    /** The product code of a paid plug-in, null for a free one. */
    @Nullable
    String getProductCode();
}
