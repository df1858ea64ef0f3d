package com.app.core.plugin;

import java.text.MessageFormat;

/**
 * Text helpers for the plug-in's messages.
 */
public final class StringUtil2 {
    private StringUtil2() {
    }

    /** Fills the {0}, {1}... places of a message pattern with the arguments. */
    public static String format(String pattern, Object... args) {
        return MessageFormat.format(pattern, args);
    }

    /** A message for the user: the pattern filled with the arguments. */
    public static String message(String pattern, Object... args) {
        return format(pattern, args);
    }

    /** The parts one after the other, separated by a space. */
    public static String join(String... parts) {
        return String.join(" ", parts);
    }
}
