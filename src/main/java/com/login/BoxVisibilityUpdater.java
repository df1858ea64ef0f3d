package com.login;

import javax.swing.JComponent;

/**
 * Shows the "waiting for the browser" box while a sign-in in the browser runs.
 */
final class BoxVisibilityUpdater implements LoginService.Listener {
    private final LoginPanel panel;
    private final JComponent box;

    BoxVisibilityUpdater(LoginPanel panel, JComponent box) {
        this.panel = panel;
        this.box = box;
    }

    @Override
    public void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        if (task instanceof LoginActions) {
            box.setVisible(true);
        }
    }

    @Override
    public void apply(boolean forced, char keyHigh, int keyMid, char keyLow) {
        box.setVisible(panel.actions != null && !panel.actions.isFinished(0L));
    }
}
