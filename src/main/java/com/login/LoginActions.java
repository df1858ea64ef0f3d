/*
 * Wraps a sign-in in the browser: start runs the session's future on the application executor
 * through submit, and execute then reports its attempt on the event thread to each listener's
 * update and apply before firing the owner's state change. The finished flag lets either reporting
 * or cancel happen, whichever comes first, but not both.
 */
package com.login;

import com.json.stream.mapper.AccountFuture;
import com.json.stream.mapper.Attempt;
import com.x.notify.Account;

import java.util.concurrent.Future;

/**
 * The job of a sign-in in the browser: it waits for the session's attempt and reports it.
 */
public class LoginActions extends BaseJob {
    private final AccountFuture<Attempt<Account>> attempt;
    private volatile boolean finished;
    private Future<?> future;

    LoginActions(Owner owner, AccountFuture<Attempt<Account>> attempt) {
        super(owner);
        this.attempt = attempt;
    }

    void start() {
        future = submit(0L, attempt::get);
    }

    @Override
    protected void execute(Attempt<Account> result) {
        // A result that arrives after cancel is dropped, so listeners never hear both an attempt
        // and a cancellation.
        if (finished) {
            return;
        }
        finished = true;
        listeners.forEach(listener -> listener.update(result, 0L));
        listeners.forEach(listener -> listener.apply(false, '\0', 0, '\0'));
        owner.fireStateChanged();
    }

    @Override
    public boolean isFinished(long key) {
        return finished;
    }

    @Override
    public void cancel(char high, int middle, char low) {
        if (finished) {
            return;
        }
        finished = true;
        attempt.cancel(true);
        // The future is still null when cancel comes before start.
        if (future != null) {
            future.cancel(true);
        }
        listeners.forEach(listener -> listener.apply(true, high, middle, low));
    }

    @Override
    void fireEvent(char high, int middle, char low) {
        listeners.forEach(listener -> listener.notifyTask(this, high, middle, low));
    }
}
