package com.login;

import com.intellij.util.concurrency.AppExecutorUtil;
import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.Attempt;
import com.x.notify.Account;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

/**
 * A login job of an {@link Owner}: it runs its work in the background and reports to the owner's listeners.
 */
public abstract class BaseJob {
    final Owner owner;
    final List<LoginService.Listener> listeners;
    final List<LoginService.StateCallback> stateListeners;

    BaseJob(Owner owner) {
        this.owner = owner;
        this.listeners = owner.listeners;
        this.stateListeners = owner.stateCallbacks;
    }

    /** The login state kept in the preferences: signed in when a stored account has a token. */
    static LoginState currentState() {
        Account account = AccountSession.restoreAccount();
        return account != null && account.getToken() != null ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT;
    }

    /** Runs the work on the application's executor and hands its attempt to {@link #execute} on the event thread. */
    Future<?> submit(long key, Callable<Attempt<Account>> work) {
        return AppExecutorUtil.getAppExecutorService().submit(() -> {
            Attempt<Account> attempt;
            try {
                attempt = work.call();
            } catch (Exception e) {
                attempt = Attempt.failure(e);
            }
            Attempt<Account> outcome = attempt;
            SwingUtilities.invokeLater(() -> execute(outcome));
        });
    }

    protected abstract void execute(Attempt<Account> attempt);

    /** True once the job has ended: it takes no more input and cannot be cancelled. */
    public abstract boolean isFinished(long key);

    public abstract void cancel(char high, int middle, char low);

    /** Tells the listeners that this job has started. */
    abstract void fireEvent(char high, int middle, char low);
}
