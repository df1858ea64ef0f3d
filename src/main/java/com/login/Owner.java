package com.login;

import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.K.x.T;
import com.json.stream.mapper.AccountFuture;
import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.AuthListener;
import com.json.stream.mapper.Holder;
import com.x.notify.Account;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The login service that owns the login jobs: it starts them over the account session and hands them to
 * its listeners.
 */
public class Owner extends LoginService {

    public Owner(@NotNull AccountSession session, @NotNull AuthListener authListener) {
        super(session, authListener);
    }

    /** Starts a sign-in whose code the user types in, as a {@link CancelableTask}. */
    @Override
    public void login(boolean force, char keyHigh, @Nullable T request, int keyMid, char keyLow) {
        if (!force && getState() == LoginState.LOGGED_IN) {
            return;
        }
        AccountFuture<Holder<Account>> future = session.authorizeRaw(request, authListener);
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            Holder<Account> holder = future.get();
            SwingUtilities.invokeLater(() -> new CancelableTask(this, holder, true, null).fireEvent(keyHigh, keyMid, keyLow));
            try {
                if (holder.get().isSuccessful()) {
                    SwingUtilities.invokeLater(this::fireStateChanged);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // the task reports its own failure
            }
        });
    }

    /** Signs in with the account, as {@link LoginActions}. */
    @Override
    public void selectAccount(char keyHigh, int keyMid, @Nullable T account, char keyLow) {
        LoginActions actions = new LoginActions(this, session.authorize(account, authListener));
        actions.fireEvent(keyHigh, keyMid, keyLow);
        actions.start();
    }
}
