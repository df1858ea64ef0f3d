// Stand-in for the IDE platform's Notifications (host program, not rebuilt): Bus.notify logs a notification and publishes it on the application's bus.
package com.intellij.notification;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

import java.util.logging.Logger;

public interface Notifications {
    Topic<Notifications> TOPIC = new Topic<>(Notifications.class);

    void notify(Notification notification);

    final class Bus {
        private static final Logger LOG = Logger.getLogger(Notifications.class.getName());

        private Bus() {
        }

        public static void notify(Notification notification) {
            LOG.info(notification.getType() + " [" + notification.getGroupId() + "] " + notification.getTitle() + ": " + notification.getContent());
            Application application = ApplicationManager.getApplication();
            if (application != null) {
                application.getMessageBus().syncPublisher(TOPIC).notify(notification);
            }
        }
    }
}
