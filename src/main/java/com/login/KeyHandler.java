/*
 * Cancels the panel's current login task when Escape is pressed in the code field.
 */
package com.login;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * Escape in the code field cancels the running login task.
 */
final class KeyHandler extends KeyAdapter {
    private final LoginPanel panel;
    private final JTextField field;

    KeyHandler(LoginPanel panel, JTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        CancelableTask task = panel.loginController;
        // An absent or already ended task is left alone, so Escape after the task finishes does
        // nothing.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.getSource() == field && task != null && !task.isFinished(0L)) {
            task.cancel('\0', 0, '\0');
        }
    }
}
