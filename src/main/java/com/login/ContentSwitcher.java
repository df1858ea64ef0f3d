package com.login;

import java.awt.CardLayout;

import javax.swing.JPanel;

/**
 * Shows the card of the login state, and the last card (where the code is typed in) while a login task runs.
 */
final class ContentSwitcher implements LoginService.Listener, LoginService.StateCallback {
    private final LoginPanel panel;
    private final CardLayout layout;
    private final JPanel cards;

    ContentSwitcher(LoginPanel panel, CardLayout layout, JPanel cards) {
        this.panel = panel;
        this.layout = layout;
        this.cards = cards;
    }

    @Override
    public void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        if (task instanceof CancelableTask) {
            layout.last(cards);
            panel.revalidate();
        }
    }

    @Override
    public void onStateChanged(LoginState state) {
        layout.show(cards, state.name());
        panel.revalidate();
    }
}
