// Stand-in for the IDE platform's AppUIUtil (host program, not rebuilt): the host application has no icon here.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;

public final class AppUIUtil {
    private AppUIUtil() {
    }

    /** The application's icon at the size asked for, or null when the application has none. */
    public static Icon loadApplicationIcon(ScaleContext context, int size) {
        return null;
    }
}
