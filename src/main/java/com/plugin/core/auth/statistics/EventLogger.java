package com.plugin.core.auth.statistics;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

import java.util.logging.Logger;

/**
 * Records the usage events of the login panel in the log.
 */
public final class EventLogger {
    private static final EventLogger INSTANCE = new EventLogger();
    private static final Logger LOG = Logger.getLogger(EventLogger.class.getName());

    private EventLogger() {
    }

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    /** A code was submitted. */
    public void logSubmit() {
        LOG.info("login: code submitted");
    }

    /** The link that starts the sign-in again was clicked. */
    public void logLinkClick() {
        LOG.info("login: sign-in started again");
    }

    public void logEvent(LoginEventType type, String group, FusInputEvent input) {
        LOG.info("login: " + type + " " + group + " " + input);
    }
}
