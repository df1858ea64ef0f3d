package com.x.plugin.core.notify;

import com.intellij.openapi.application.Application;
import com.json.stream.mapper.AccountSession;
import com.x.notify.Account;

import java.util.function.Consumer;

// Hands the stored account to a consumer once the application is ready; runs the fallback if it is disposed.
public final class AccountStartupCallback implements StartupCallback {
    private final Consumer<? super Account> consumer;
    private final Runnable onDisposed;

    public AccountStartupCallback(Consumer<? super Account> consumer, Runnable onDisposed) {
        this.consumer = consumer;
        this.onDisposed = onDisposed;
    }

    @Override
    public void onAppReady(Application application) {
        consumer.accept(AccountSession.restoreAccount());
    }

    @Override
    public void onAppDisposed() {
        onDisposed.run();
    }
}
