// Stand-in for the IDE platform's message bus Topic (host program, not rebuilt): names a listener interface.
package com.intellij.util.messages;

public final class Topic<L> {
    private final Class<L> listenerClass;

    public Topic(Class<L> listenerClass) {
        this.listenerClass = listenerClass;
    }

    public Class<L> getListenerClass() {
        return listenerClass;
    }
}
