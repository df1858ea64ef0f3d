package com.login;

import com.json.stream.mapper.Attempt;
import com.x.notify.Account;

/**
 * Where the panel shows no other card once signed in, it is done when an attempt succeeds.
 */
final class LogoutListener implements LoginService.Listener {
    private final LoginPanel panel;

    LogoutListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void update(Attempt<Account> attempt, long key) {
        if (attempt.isSuccessful()) {
            panel.onDone.run();
        }
    }
}
