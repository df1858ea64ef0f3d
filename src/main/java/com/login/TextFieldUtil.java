package com.login;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * Helpers for the text fields of the login panel.
 */
final class TextFieldUtil {

    private TextFieldUtil() {
    }

    /** Selects the whole text when the field gets the focus, so that a new code replaces the old one. */
    static void install(JTextComponent field) {
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                field.selectAll();
            }
        });
    }
}
