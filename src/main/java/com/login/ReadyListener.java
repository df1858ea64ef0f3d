package com.login;

/**
 * Hands each job that starts to the login panel, which then drives it.
 */
final class ReadyListener implements LoginService.Listener {
    private final LoginPanel panel;

    ReadyListener(LoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        if (task instanceof CancelableTask) {
            panel.loginController = (CancelableTask) task;
        } else if (task instanceof LoginActions) {
            panel.actions = (LoginActions) task;
        }
    }
}
