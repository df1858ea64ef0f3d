// Stand-in for the IDE platform's EnvironmentUtil (host program, not rebuilt): reads the process environment.
package com.intellij.util;

public final class EnvironmentUtil {
    private EnvironmentUtil() {
    }

    public static String getValue(String name) {
        return System.getenv(name);
    }
}
