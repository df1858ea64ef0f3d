// Stand-in for the IDE platform's JBTextField (host program, not rebuilt): a Swing JTextField that shows a hint while empty.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
    private final StatusText emptyText = new StatusText(this);

    public StatusText getEmptyText() {
        return emptyText;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (getText().isEmpty() && !emptyText.getText().isEmpty()) {
            Insets insets = getInsets();
            g.setColor(Color.gray);
            g.drawString(emptyText.getText(), insets.left, insets.top + g.getFontMetrics().getAscent());
        }
    }
}
