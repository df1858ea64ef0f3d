package com.x.plugin.core.notify;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

// A notification of the plug-in's group; the tag that marks where it came from is not kept.
public class PluginNotification extends Notification {

    public PluginNotification(String groupId, String title, String content, NotificationType type, String tag) {
        super(groupId, title, content, type);
    }
}
