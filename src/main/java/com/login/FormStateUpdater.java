/*
 * Drives the code form from the login jobs: when a CancelableTask starts, the field is emptied and
 * the field and button are enabled; when any job ends, both stay enabled only while the panel's
 * current task is unfinished.
 */
package com.login;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

/**
 * Keeps the code form in step with the login task: open for input when a task starts, its message shown
 * when it ends.
 */
final class FormStateUpdater implements LoginService.Listener {
    private final LoginPanel panel;
    private final JEditorPane message;
    private final JTextField field;
    private final JButton button;

    FormStateUpdater(LoginPanel panel, JEditorPane message, JTextField field, JButton button) {
        this.panel = panel;
        this.message = message;
        this.field = field;
        this.button = button;
    }

    @Override
    public void notifyTask(BaseJob task, char keyHigh, int keyMid, char keyLow) {
        if (task instanceof CancelableTask) {
            field.setText("");
            field.setEnabled(true);
            button.setEnabled(true);
        }
    }

    @Override
    public void apply(boolean forced, char keyHigh, int keyMid, char keyLow) {
        CancelableTask task = panel.loginController;
        // A task without a name leaves the old message text in place.
        if (task != null && task.getName() != null) {
            message.setText(task.getMessage(0L));
        }
        field.setEnabled(task != null && !task.isFinished(0L));
        // The button follows the field, so the code cannot be submitted while typing is blocked.
        button.setEnabled(field.isEnabled());
    }
}
