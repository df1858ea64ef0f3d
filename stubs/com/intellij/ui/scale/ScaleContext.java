// Stand-in for the IDE platform's ScaleContext (host program, not rebuilt): the scale of the UI, here always 1.
package com.intellij.ui.scale;

public final class ScaleContext {
    private ScaleContext() {
    }

    public static ScaleContext create() {
        return new ScaleContext();
    }
}
