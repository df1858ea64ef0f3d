package com.json.stream.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.Prefs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * AccountSession over the AuthHost stand-in. The names of the session's Prefs keys are withheld strings, so all
 * three are the empty key.
 */
class AccountSessionTest {
    private static final String WITHHELD_KEY = "";

    @BeforeEach
    @AfterEach
    void clearPrefs() {
        Prefs.remove(WITHHELD_KEY);
    }

    @Test
    void restoreAccountAndHasAccountFromPrefs() {
        AccountSession session = new AccountSession(new AuthHost());
        assertFalse(session.hasAccount());
        assertNull(AccountSession.restoreAccount().getToken());

        // a stored value is decrypted through a keyed call
        Prefs.put(WITHHELD_KEY, "stored");
        IllegalStateException stored = assertThrows(IllegalStateException.class, AccountSession::restoreAccount);
        assertTrue(stored.getMessage().contains("-4113471980738321293"), stored.getMessage());
    }

    @Test
    void obtainAccount() {
        AccountSession session = new AccountSession(new AuthHost());
        // no identity: the plain error, its text a withheld string
        Exception noIdentity = assertThrows(Exception.class, () -> session.obtainAccount(null, "secret"));
        assertSame(Exception.class, noIdentity.getClass());
        assertEquals("", noIdentity.getMessage());

        IllegalStateException request = assertThrows(IllegalStateException.class, () -> session.obtainAccount("user", "secret"));
        assertTrue(request.getMessage().contains("8355070849802182916"), request.getMessage());
    }

    @Test
    void logoutClearsPrefs() {
        AccountSession session = new AccountSession(new AuthHost());
        Prefs.put(WITHHELD_KEY, "stored");
        session.logout();
        assertNull(Prefs.get(WITHHELD_KEY, null));
        assertNull(session.getAccount().getToken());
    }

    @Test
    void backgroundJobsStopAtTheirKeyedSubmit() {
        AccountSession session = new AccountSession(new AuthHost());
        assertKeyed(8607898039822620851L, () -> session.listAccounts());
        assertKeyed(1165666591833260011L, () -> session.authorize(null, AuthListener.OTHER));
        assertKeyed(-9137777273468522762L, () -> session.authorizeRaw(null, AuthListener.OTHER));
        // with no account there is no user id to load, and nothing is submitted
        assertNull(session.loadUserId().get());
    }

    private static void assertKeyed(long key, Runnable job) {
        IllegalStateException stopped = assertThrows(IllegalStateException.class, job::run);
        assertTrue(stopped.getMessage().contains(String.valueOf(key)), stopped.getMessage());
    }
}
