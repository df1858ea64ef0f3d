// Stand-in for the IDE platform's Logger (host program, not rebuilt): writes through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public final class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getInstance(String category) {
        return new Logger(java.util.logging.Logger.getLogger(category));
    }

    public static Logger getInstance(Class<?> cl) {
        // The category is the bare class name, while the platform's Logger puts "#" before it.
        return getInstance(cl.getName());
    }

    public void info(String message) {
        delegate.info(message);
    }

    public void error(String message, Throwable t) {
        delegate.log(Level.SEVERE, message, t);
    }
}
