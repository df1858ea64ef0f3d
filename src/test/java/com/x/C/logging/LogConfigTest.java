/*
 * Checks that the default LogConfig factory, given the tag (which is empty), returns a logger that
 * reports itself disabled and whose log and logError calls return without throwing.
 */
package com.x.C.logging;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class LogConfigTest {

    @Test
    void defaultFactoryHandsOutLoggersThatStayQuiet() {
        assertEquals("", LogConfig.getTag());
        Logger2 logger = LogConfig.factory.createLogger(LogConfig.getTag());
        assertFalse(logger.isEnabled());
        logger.log("message");
        logger.logError(new IllegalStateException("ignored"));
    }
}
