/*
 * Puts a failed attempt's error message on the code field's tooltip, where DocumentHandler clears
 * it once the user edits the field.
 */
package com.login;

import com.json.stream.mapper.Attempt;
import com.x.notify.Account;

import javax.swing.JTextField;

/**
 * Shows on the code field why an attempt failed.
 */
final class StateListener implements LoginService.Listener {
    private final JTextField field;

    StateListener(LoginPanel panel, JTextField field) {
        this.field = field;
    }

    @Override
    public void update(Attempt<Account> attempt, long key) {
        // Successful attempts, and failures without an error, leave the tooltip as it is.
        if (!attempt.isSuccessful() && attempt.getError() != null) {
            field.setToolTipText(attempt.getError().getMessage());
        }
    }
}
