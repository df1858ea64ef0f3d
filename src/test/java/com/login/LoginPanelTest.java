package com.login;

import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.Attempt;
import com.json.stream.mapper.AuthHost;
import com.json.stream.mapper.AuthListener;
import com.json.stream.mapper.Holder;
import com.x.notify.Account;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LoginPanelTest {

    private final Owner service = new Owner(new AccountSession(new AuthHost()), AuthListener.OTHER);

    /** The window registers its listeners, then stops where the account list is asked for: a keyed call. */
    @Test
    void loginWindowStopsAtTheKeyedAccountList() throws Exception {
        Throwable[] thrown = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> thrown[0] = assertThrows(IllegalStateException.class,
                () -> new LoginPanel(service, '\0', () -> { }, LoginContext.SimpleLoginContext, 0, '\0', "user")));
        assertTrue(thrown[0].getMessage().contains("8607898039822620851"), thrown[0].getMessage());
        assertEquals(2, service.listeners.size());
        assertEquals(1, service.stateCallbacks.size());

        IllegalStateException login = assertThrows(IllegalStateException.class,
                () -> service.login(true, '\0', null, 0, '\0'));
        assertTrue(login.getMessage().contains("-9137777273468522762"), login.getMessage());
    }

    /** The code typed in runs the holder's work; a failed attempt ends the task, a successful one keeps it. */
    @Test
    void scheduledCodeRunsTheLoginTask() throws Exception {
        Holder<Account> failing = new Holder<>(null, () -> Attempt.failure(new IOException("wrong code")));
        CancelableTask task = new CancelableTask(service, failing, true, null);
        assertFalse(task.isFinished(0L));
        task.scheduleTask("code", '\0', 0, '\0');
        assertFalse(failing.get(5, TimeUnit.SECONDS).isSuccessful());
        settle();
        assertEquals("code", task.getName());
        assertTrue(task.isFinished(0L));

        Holder<Account> succeeding = new Holder<>(null, () -> Attempt.success(null));
        CancelableTask good = new CancelableTask(service, succeeding, true, null);
        good.scheduleTask("code", '\0', 0, '\0');
        assertTrue(succeeding.get(5, TimeUnit.SECONDS).isSuccessful());
        settle();
        assertFalse(good.isFinished(0L));
    }

    /** Lets the job's background thread hand its attempt to the event thread, and that run it. */
    private static void settle() throws Exception {
        Thread.sleep(300);
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** A holder that has run already cannot start again: the task ends at once with that failure, and its message has no name. */
    @Test
    void usedHolderEndsTheTask() throws Exception {
        Holder<Account> done = new Holder<>(Attempt.none(), null);
        CancelableTask task = new CancelableTask(service, done, false, "title");
        task.scheduleTask("code", '\0', 0, '\0');
        assertTrue(task.isFinished(0L));
        assertEquals("", task.getMessage(0L));
    }
}
