/*
 * Maps each licence notice severity one to one onto the IDE's notification type, so callers choose
 * a level and convert it when showing the notice.
 */
package com.json.stream.mapper;

import com.intellij.notification.NotificationType;

// Severity of a licence notification.
public enum LogLevel {
    INFO(NotificationType.INFORMATION),
    WARN(NotificationType.WARNING),
    ERR(NotificationType.ERROR);

    private final NotificationType notificationType;

    LogLevel(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public NotificationType toNotificationType() {
        return notificationType;
    }
}
