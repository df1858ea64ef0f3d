/*
 * Exercises ErrorDialogs built over a TaskCacheKey. It covers help links formed from a store
 * address held in a system property, describe calls that throw, and dialogs that a background
 * thread answers by clicking a button. A handler on the BrowserUtil logger records each URL passed
 * to browse in browsed, so the tests compare links without watching a browser. setUp and tearDown
 * add and remove both the property and the handler around every test.
 */
package com.x.notify;

import com.app.core.plugin.AppContext;
import com.intellij.ide.BrowserUtil;
import com.json.stream.mapper.ErrorReport;
import com.json.stream.mapper.FailureInfo;
import com.json.stream.mapper.License;
import com.json.stream.mapper.LicenseValidator;
import com.json.stream.model.TaskCacheKey;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

/** ErrorDialogs as ProjectTaskRunner makes it (over a TaskCacheKey); dialogs are answered by pressing their buttons. */
class ErrorDialogsTest {
    private static final String STORE = "http://localhost:9/store";
    private final AppContext context = AppContext.of("PC", 0L, "Product");
    private final ErrorDialogs dialogs = new ErrorDialogs(new TaskCacheKey("OWN", 0L));
    private final List<String> browsed = new ArrayList<>();
    /**
     * BrowserUtil logs "browse " plus the URL before it tries to open it, so this list keeps each
     * link and the order of the calls.
     */
    private final Handler browser = new Handler() {
        @Override public void publish(LogRecord record) { browsed.add(record.getMessage()); }
        @Override public void flush() { }
        @Override public void close() { }
    };

    @BeforeEach
    void setUp() {
        System.setProperty(TaskCacheKey.STORE_URL_PROPERTY, STORE);
        Logger.getLogger(BrowserUtil.class.getName()).addHandler(browser);
    }

    @AfterEach
    void tearDown() {
        Logger.getLogger(BrowserUtil.class.getName()).removeHandler(browser);
        System.clearProperty(TaskCacheKey.STORE_URL_PROPERTY);
    }

    @Test
    void helpUrlComesFromTheHelpLinksAndHelpTextIsWithheld() {
        // true picks the context's product code, giving STORE/PC; false picks the owner code given
        // to TaskCacheKey, giving STORE/OWN.
        assertEquals(STORE + "/PC", dialogs.getHelpUrl(context, true));
        assertEquals(STORE + "/OWN", dialogs.getHelpUrl(context, false));
        assertEquals("", dialogs.getHelpText(context, true));
    }

    @Test
    void describeStopsAtItsKeyedCalls() throws Exception {
        ErrorReport report = new ErrorReport("E1", "failed", new LicenseValidator(new byte[0]));
        // Both describe overloads throw, and the fixed number in each message tells the two apart.
        IllegalStateException stop = assertThrows(IllegalStateException.class, () -> dialogs.describe(context, report));
        assertTrue(stop.getMessage().contains("-9146766894370685478"));
        License license = new License("L-1", "PC", new Date(0), new Date());
        stop = assertThrows(IllegalStateException.class, () -> dialogs.describe(context, license));
        assertTrue(stop.getMessage().contains("-9116756311422504809"));
    }

    @Test
    void errorAndFailureOpenADialogThatClosesOnItsButton() throws Exception {
        // Dialogs need a display, so on a headless JVM the test is skipped rather than failed.
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The presser must start before showError, because the next line expects the latch already
        // counted down: a dialog was found and its click queued before showError returned.
        CountDownLatch pressed = press(0);
        dialogs.showError(context);
        assertEquals(0, pressed.getCount());
        pressed = press(0);
        dialogs.showFailure(context, new FailureInfo());
        assertEquals(0, pressed.getCount());
    }

    @Test
    void eachQuestionOpensTheLinkItsAnswerPicks() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        press(0);
        assertTrue(dialogs.confirmBrowse(context, true, false));
        // confirmBrowse answered true, yet browsed is still empty, so that call opened no link
        // itself.
        assertEquals(List.of(), browsed);
        press(1);
        assertFalse(dialogs.confirmBrowse(context, true, false));
        press(1);
        assertFalse(dialogs.askOpenLink(context, false, true));
        press(0);
        dialogs.showLinkDialog(context, true, false);
        // The whole list is compared, so both the three links and their order are checked.
        assertEquals(List.of("browse " + STORE + "/PC", "browse " + STORE + "/OWN/subscribe", "browse " + STORE + "/PC"), browsed);
    }

    /** Presses the given button of the next dialog that shows. */
    private static CountDownLatch press(int button) {
        CountDownLatch done = new CountDownLatch(1);
        Thread presser = new Thread(() -> {
            // Polls up to 200 times with 50 ms sleeps, about ten seconds, and stops once the latch
            // is down.
            for (int i = 0; i < 200 && done.getCount() > 0; i++) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        List<JButton> buttons = new ArrayList<>();
                        collect(window, buttons);
                        // The click is queued on the event thread. An index past the buttons found
                        // throws there, not here, and the latch is counted down anyway.
                        SwingUtilities.invokeLater(() -> buttons.get(button).doClick());
                        done.countDown();
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon thread it cannot keep the JVM running if no dialog ever shows.
        presser.setDaemon(true);
        presser.start();
        return done;
    }

    /**
     * Walks the tree depth-first and adds buttons in container order, which is the order the index
     * given to press refers to.
     */
    private static void collect(Container container, List<JButton> buttons) {
        for (Component child : container.getComponents()) {
            if (child instanceof JButton) {
                buttons.add((JButton) child);
            } else if (child instanceof Container) {
                collect((Container) child, buttons);
            }
        }
    }
}
