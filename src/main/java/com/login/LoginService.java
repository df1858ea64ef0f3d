package com.login;

import com.jetbrains.K.x.T;
import com.json.stream.mapper.AccountFuture;
import com.json.stream.mapper.AccountSession;
import com.json.stream.mapper.Attempt;
import com.json.stream.mapper.AuthListener;
import com.x.notify.Account;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Signs in through an {@link AccountSession} and tells its listeners about the login jobs it runs and about
 * the login state. {@link Owner} is the service that runs the jobs.
 */
public abstract class LoginService {

    /** Hears about the login jobs of a service. */
    public interface Listener {

        /** A job has started. */
        default void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        }

        /** A job has an attempt to report. */
        default void update(Attempt<Account> attempt, long key) {
        }

        /** A job has ended; {@code forced} when it was cancelled. */
        default void apply(boolean forced, char keyHigh, int keyMid, char keyLow) {
        }
    }

    /** Hears about the login state. */
    public interface StateCallback {
        void onStateChanged(LoginState state);
    }

    final AccountSession session;
    final AuthListener authListener;
    final List<Listener> listeners = new CopyOnWriteArrayList<>();
    final List<StateCallback> stateCallbacks = new CopyOnWriteArrayList<>();

    protected LoginService(@NotNull AccountSession session, @NotNull AuthListener authListener) {
        this.session = session;
        this.authListener = authListener;
    }

    public void addListener(@NotNull Listener listener, long key) {
        listeners.add(listener);
    }

    /** Adds a callback and tells it the current state. */
    public void addStateCallback(char keyHigh, int keyMid, char keyLow, @NotNull StateCallback callback) {
        stateCallbacks.add(callback);
        callback.onStateChanged(getState());
    }

    /** Adds a handler that runs on every change of the login state. */
    public void registerHandler(@NotNull StateCallback handler, long key) {
        stateCallbacks.add(handler);
    }

    @NotNull
    public LoginState getState() {
        return session.hasAccount() ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT;
    }

    /** The accounts known to the sign-in service. */
    @NotNull
    public AccountFuture<List<T>> getAccounts() {
        return session.listAccounts();
    }

    /** Tells the state callbacks the current state. */
    void fireStateChanged() {
        LoginState state = getState();
        stateCallbacks.forEach(callback -> callback.onStateChanged(state));
    }

    /**
     * Starts a sign-in in the browser whose code can also be typed in; {@code force} starts it even when an
     * account is signed in already.
     */
    public abstract void login(boolean force, char keyHigh, @Nullable T request, int keyMid, char keyLow);

    /** Signs in with a known account, or with a new one when {@code account} is null. */
    public abstract void selectAccount(char keyHigh, int keyMid, @Nullable T account, char keyLow);
}
