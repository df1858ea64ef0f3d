/*
 * Tests ControlFlowHelper against the platform's Application, LoadingState and message bus. Each
 * test installs a fresh Application, marks APP_STARTED as reached and queues every notification
 * published on Notifications.TOPIC. Notifications are read back with a five-second poll, so an
 * asynchronous post still passes, while a missing one yields null and fails the next assertion.
 * Callback tests complete futures or set flags, then check the thread and application state they
 * ran under.
 */
package com.x.plugin.core.notify;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.x.notify.Account;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.awt.EventQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

/** ControlFlowHelper on the stand-in application: notifications reach its bus, callbacks wait for its start. */
class ControlFlowHelperTest {
    private Application application;
    /**
     * Filled by the subscription in startApplication; a blocking queue lets a test wait for a
     * delivery made on another thread.
     */
    private final BlockingQueue<Notification> delivered = new LinkedBlockingQueue<>();

    @BeforeEach
    void startApplication() {
        application = new Application();
        ApplicationManager.setApplication(application);
        // Every test starts with the phase reached; the runWhenAppStarted test clears it to null
        // so it can watch the wait.
        LoadingState.setCurrentState(LoadingState.APP_STARTED);
        application.getMessageBus().connect().subscribe(Notifications.TOPIC, delivered::add);
    }

    @Test
    void postNotificationDeliversTheDecoratedNotificationToTheApplication() throws Exception {
        AtomicReference<Notification> decorated = new AtomicReference<>();
        // The decorator receives the notification before posting and returns the object to send.
        // Returning n itself lets assertSame check that the posted object is the decorated one.
        ControlFlowHelper.postNotification("Licence", "Expires soon", NotificationType.WARNING, n -> {
            decorated.set(n);
            return n;
        });
        Notification notification = delivered.poll(5, SECONDS);
        assertSame(decorated.get(), notification);
        assertInstanceOf(PluginNotification.class, notification);
        assertEquals("Licence", notification.getTitle());
        assertEquals("Expires soon", notification.getContent());
        assertEquals(NotificationType.WARNING, notification.getType());
        // the group id comes from the withheld string table
        assertEquals("", notification.getGroupId());
    }

    @Test
    void showNotificationPostsTheXmlAsItIsWhileItsElementNamesAreWithheld() throws Exception {
        String xml = "<notification><title>Renew</title><content>Soon</content><level>error</level></notification>";
        ControlFlowHelper.showNotification("Licence", xml, NotificationType.INFORMATION, 0L);
        Notification notification = delivered.poll(5, SECONDS);
        assertEquals("Licence", notification.getTitle());
        // The content equals the input XML character for character, so the title, content and
        // level elements were not used to rewrite the notification.
        assertEquals(xml, notification.getContent());
        assertEquals(NotificationType.INFORMATION, notification.getType());
    }

    @Test
    void runWhenAppStartedWaitsForTheStartThenRunsOnTheEventThread() throws Exception {
        // With no phase set, isOccurred is false for APP_STARTED, so the helper has to wait.
        LoadingState.setCurrentState(null);
        CompletableFuture<Application> ready = new CompletableFuture<>();
        ControlFlowHelper.runWhenAppStarted(app -> ready.complete(EventQueue.isDispatchThread() ? app : null));
        // Half a second without completion shows the callback did not run early; this is a timing
        // check only.
        Thread.sleep(500);
        assertFalse(ready.isDone());
        LoadingState.setCurrentState(LoadingState.APP_STARTED);
        // The callback completes with the application only on the event dispatch thread, so
        // running on another thread gives null and fails assertSame.
        assertSame(application, ready.get(10, SECONDS));
    }

    @Test
    void runWhenReadyGivesTheStoredAccountOrRunsTheFallbackOnADisposedApplication() throws Exception {
        CompletableFuture<Account> account = new CompletableFuture<>();
        ControlFlowHelper.runWhenReady(account::complete, () -> account.completeExceptionally(new AssertionError()));
        // Only non-null is checked; the fallback completes exceptionally, so get would throw if it
        // had run instead.
        assertNotNull(account.get(5, SECONDS));

        application.dispose();
        CompletableFuture<Boolean> fallback = new CompletableFuture<>();
        ControlFlowHelper.runWhenReady(a -> fallback.complete(false), () -> fallback.complete(true));
        assertTrue(fallback.get(5, SECONDS));
    }

    @Test
    void runOnAppStartRunsWhenTheApplicationReportsItsStartOrAtOnceWhenDisposed() {
        AtomicBoolean ran = new AtomicBoolean();
        ControlFlowHelper.runOnAppStart(0L, () -> ran.set(true));
        assertFalse(ran.get());
        // syncPublisher calls subscribers on this thread, so the flag is already set when the next
        // line reads it.
        application.getMessageBus().syncPublisher(AppLifecycleListener.TOPIC).appStarted();
        assertTrue(ran.get());

        application.dispose();
        AtomicBoolean ranAtOnce = new AtomicBoolean();
        // On a disposed application the task runs during the call itself, with no start event
        // published.
        ControlFlowHelper.runOnAppStart(0L, () -> ranAtOnce.set(true));
        assertTrue(ranAtOnce.get());
    }

    @Test
    void runInBackgroundStopsAtItsKeyedSubmitAndRefusesNoTask() {
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> ControlFlowHelper.runInBackground(0L, () -> { }));
        assertTrue(stop.getMessage().contains("2890583155898566619"));
        assertThrows(IllegalArgumentException.class, () -> ControlFlowHelper.runInBackground(0L, null));
    }

    @Test
    void runIfNonModalRunsTheTaskThenStopsAtTheKeyedRead() {
        AtomicBoolean ran = new AtomicBoolean();
        IllegalStateException stop = assertThrows(IllegalStateException.class,
                () -> ControlFlowHelper.runIfNonModal(0L, () -> ran.set(EventQueue.isDispatchThread())));
        assertTrue(ran.get());
        assertTrue(stop.getMessage().contains("-4808921805291211735"));
    }
}
