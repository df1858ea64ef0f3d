/*
 * Clears the panel's references to its code task and its browser job once each reports finished,
 * whenever any job ends.
 */
package com.login;

/**
 * Drops the login panel's jobs once they have ended.
 */
final class LoginStateListener implements LoginService.Listener {
    private final LoginPanel panel;

    LoginStateListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void apply(boolean forced, char keyHigh, int keyMid, char keyLow) {
        // Each job is checked on its own, so an unfinished one stays held.
        if (panel.loginController != null && panel.loginController.isFinished(0L)) {
            panel.loginController = null;
        }
        if (panel.actions != null && panel.actions.isFinished(0L)) {
            panel.actions = null;
        }
    }
}
