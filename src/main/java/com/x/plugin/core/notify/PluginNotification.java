package com.x.plugin.core.notify;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

// A notification of the plug-in's group, carrying the tag that marks where it came from.
public class PluginNotification extends Notification {
    private final String tag;

    public PluginNotification(String groupId, String title, String content, NotificationType type, String tag) {
        super(groupId, title, content, type);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
