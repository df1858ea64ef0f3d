// Stand-in for the IDE platform's ActionLink (host program, not rebuilt): a button drawn as a link.
package com.intellij.ui.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ActionLink extends JButton {
    public ActionLink(String text, ActionListener action) {
        super(text);
        addActionListener(action);
        setBorderPainted(false);
        setContentAreaFilled(false);
        setForeground(Color.blue.darker());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
