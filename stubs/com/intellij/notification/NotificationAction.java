// Stand-in for the IDE platform's NotificationAction (host program, not rebuilt): a named action shown on a notification.
package com.intellij.notification;

import java.util.function.Supplier;

public final class NotificationAction {
    private NotificationAction() {
    }

    public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
        return new NotificationAction();
    }
}
