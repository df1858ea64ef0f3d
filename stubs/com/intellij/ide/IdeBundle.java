// Stand-in for the IDE platform's IdeBundle (host program, not rebuilt): its texts are not here, so a key is its own pattern.
package com.intellij.ide;

import java.text.MessageFormat;

public final class IdeBundle {
    private IdeBundle() {
    }

    public static String message(String key, Object... params) {
        return MessageFormat.format(key, params);
    }
}
