// Stand-in for the IDE platform's Messages (host program, not rebuilt): shows JOptionPane dialogs and returns the button chosen.
package com.intellij.openapi.ui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public final class Messages {
    private Messages() {
    }

    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE, icon);
    }

    /** Returns the index of the button pressed, or -1 when the dialog is closed. */
    public static int showDialog(Component parent, String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
        // Buttons are told apart by identity, so options with the same text still give their own index.
        JButton[] buttons = new JButton[options.length];
        for (int i = 0; i < options.length; i++) {
            buttons[i] = new JButton(options[i]);
        }
        JOptionPane pane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon, buttons, buttons[defaultOptionIndex]);
        for (JButton button : buttons) {
            button.addActionListener(e -> pane.setValue(button));
        }
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setVisible(true);
        dialog.dispose();
        Object chosen = pane.getValue();
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] == chosen) {
                return i;
            }
        }
        return -1;
    }
}
