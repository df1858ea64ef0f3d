/*
 * Toggles the cancel link: when a CancelableTask starts, the link follows the task's isCancelable,
 * and when any job ends, it stays visible only while the panel's task is unfinished and
 * cancelable.
 */
package com.login;

import javax.swing.JComponent;

/**
 * Shows the cancel link while a login task that can be cancelled runs.
 */
final class LinkVisibilityUpdater implements LoginService.Listener {
    private final LoginPanel panel;
    private final JComponent link;

    LinkVisibilityUpdater(LoginPanel panel, JComponent link) {
        this.panel = panel;
        this.link = link;
    }

    @Override
    public void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        if (task instanceof CancelableTask) {
            link.setVisible(((CancelableTask) task).isCancelable());
        }
    }

    @Override
    public void apply(boolean forced, char keyHigh, int keyMid, char keyLow) {
        CancelableTask task = panel.loginController;
        // With no task held by the panel, the link is hidden.
        link.setVisible(task != null && !task.isFinished(0L) && task.isCancelable());
    }
}
