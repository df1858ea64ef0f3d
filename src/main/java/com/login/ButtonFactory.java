package com.login;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Makes the buttons of the login panel.
 */
final class ButtonFactory {
    /** The colour of the hints next to the buttons. */
    static final Color FOREGROUND = JBColor.gray;

    private ButtonFactory() {
    }

    static JButton createButton(long key, String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }
}
