// Stand-in for the IDE platform's Notification (host program, not rebuilt): a titled message.
package com.intellij.notification;

public class Notification {
    private final String groupId;
    private final String title;
    private final String content;
    private final NotificationType type;

    public Notification(String groupId, String title, String content, NotificationType type) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
    }

    /** The host shows the action on the notification; here it is not kept. */
    public Notification addAction(NotificationAction action) {
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public NotificationType getType() {
        return type;
    }
}
