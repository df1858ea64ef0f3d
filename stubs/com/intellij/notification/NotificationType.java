// Stand-in for the IDE platform's NotificationType (host program, not rebuilt).
package com.intellij.notification;

public enum NotificationType {
    INFORMATION, WARNING, ERROR
}
