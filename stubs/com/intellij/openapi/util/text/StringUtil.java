// Stand-in for the IDE platform's StringUtil (host program, not rebuilt): plain string helpers.
package com.intellij.openapi.util.text;

import java.util.Locale;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }
}
