// Stand-in for the IDE platform's Prefs (host program, not rebuilt): keeps values with java.util.prefs.
package com.intellij.ide;

import java.util.prefs.Preferences;

public final class Prefs {
    private static final Preferences NODE = Preferences.userRoot().node("com/intellij/ide/prefs");

    private Prefs() {
    }

    public static String get(String key, String defaultValue) {
        return NODE.get(key, defaultValue);
    }

    /** A null value removes the key. */
    public static void put(String key, String value) {
        if (value == null) {
            NODE.remove(key);
        } else {
            NODE.put(key, value);
        }
    }

    public static void remove(String key) {
        NODE.remove(key);
    }
}
