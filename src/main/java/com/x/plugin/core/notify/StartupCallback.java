package com.x.plugin.core.notify;

import com.intellij.openapi.application.Application;

// Work to run once the application has started.
@FunctionalInterface
public interface StartupCallback {
    void onAppReady(Application application);

    // Called instead of onAppReady when the application is already disposed.
    default void onAppDisposed() {
    }
}
