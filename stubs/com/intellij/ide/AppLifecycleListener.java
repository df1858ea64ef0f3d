// Stand-in for the IDE platform's AppLifecycleListener (host program, not rebuilt): application start-up events.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface AppLifecycleListener {
    Topic<AppLifecycleListener> TOPIC = new Topic<>(AppLifecycleListener.class);

    default void appStarted() {
    }
}
