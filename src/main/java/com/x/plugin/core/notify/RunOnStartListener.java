package com.x.plugin.core.notify;

import com.intellij.ide.AppLifecycleListener;

// Runs a task when the application reports that it has started.
public final class RunOnStartListener implements AppLifecycleListener {
    private final Runnable runnable;

    public RunOnStartListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void appStarted() {
        runnable.run();
    }
}
