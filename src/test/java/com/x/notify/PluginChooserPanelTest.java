/*
 * Checks that building a PluginChooserPanel on the event thread throws IllegalArgumentException
 * from its own constructor, with a layout message whose constraint name is empty.
 */
package com.x.notify;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.AuthHost;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

class PluginChooserPanelTest {

    /**
     * The chooser builds its list model, the list, the detail panels and the status panel, then stops at the first
     * layout constraint, which is a withheld (empty) string.
     */
    @Test
    void constructionStopsAtTheWithheldLayoutConstraint() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        AppContext plugin = AppContext.of("PTST", 0L, "Test plug-in");
        PluginState state = new PluginState(new AccountSession(new AuthHost()), plugin, List.of(plugin),
                Map.of(plugin, new PluginSettings(plugin)));
        StatusHandler statusHandler = new StatusHandler();

        Throwable thrown = null;
        try {
            // invokeAndWait runs the constructor on the event thread and wraps whatever it throws
            // in InvocationTargetException, which is unwrapped below.
            SwingUtilities.invokeAndWait(() -> new PluginChooserPanel(0L, state, statusHandler));
        } catch (InvocationTargetException e) {
            thrown = e.getCause();
        }

        IllegalArgumentException stop = assertInstanceOf(IllegalArgumentException.class, thrown);
        // The message ends right after the colon, so the constraint passed was the empty string.
        assertEquals("cannot add to layout: unknown constraint: ", stop.getMessage());
        StackTraceElement caller = null;
        // Takes the first frame from PluginChooserPanel, the one nearest the throw, so the check
        // below shows that the constructor itself made the failing call, not one of its methods.
        for (StackTraceElement frame : stop.getStackTrace()) {
            if (frame.getClassName().equals(PluginChooserPanel.class.getName())) {
                caller = frame;
                break;
            }
        }
        assertEquals("<init>", caller.getMethodName());
    }
}
