package com.login;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Drops the error shown on the code field once the user edits it.
 */
final class DocumentHandler implements DocumentListener {
    private final JTextField field;

    DocumentHandler(LoginPanel panel, JTextField field) {
        this.field = field;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        field.setToolTipText(null);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        field.setToolTipText(null);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
    }
}
