// Stand-in for the IDE platform's NotificationDisplayType (host program, not rebuilt).
package com.intellij.notification;

public enum NotificationDisplayType {
    STICKY_BALLOON
}
