// Stand-in for the IDE platform's NotificationAction (host program, not rebuilt): a named action shown on a notification.
package com.intellij.notification;

import java.util.function.Supplier;

public final class NotificationAction {
    private final Supplier<String> text;

    private NotificationAction(Supplier<String> text) {
        this.text = text;
    }

    public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
        return new NotificationAction(text);
    }

    public String getTemplateText() {
        return text.get();
    }
}
