// Stand-in for the IDE platform's NotificationsConfiguration (host program, not rebuilt): the host keeps how each notification group is shown; here a registration is not kept.
package com.intellij.notification;

public final class NotificationsConfiguration {
    private static final NotificationsConfiguration INSTANCE = new NotificationsConfiguration();

    public static NotificationsConfiguration getNotificationsConfiguration() {
        return INSTANCE;
    }

    public void register(String groupId, NotificationDisplayType displayType) {
    }
}
