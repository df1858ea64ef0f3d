// Stand-in for the IDE platform's AnimatedIcon (host program, not rebuilt): the "busy" icon, here a still one.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class AnimatedIcon implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.gray);
        g.drawOval(x + 1, y + 1, getIconWidth() - 3, getIconHeight() - 3);
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }

    public static final class Default extends AnimatedIcon {
        public static final AnimatedIcon INSTANCE = new Default();
    }
}
