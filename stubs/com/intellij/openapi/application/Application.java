// Stand-in for the IDE platform's Application (host program, not rebuilt): runs invokeLater on the event thread, owns the message bus.
package com.intellij.openapi.application;

import com.intellij.util.messages.MessageBus;

import javax.swing.SwingUtilities;

public class Application {
    private final MessageBus messageBus = new MessageBus();
    private volatile boolean disposed;

    public void invokeLater(Runnable runnable, ModalityState state) {
        SwingUtilities.invokeLater(runnable);
    }

    public MessageBus getMessageBus() {
        return messageBus;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
