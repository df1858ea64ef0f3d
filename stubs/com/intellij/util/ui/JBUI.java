// Stand-in for the IDE platform's JBUI (host program, not rebuilt): insets, borders and panels at scale 1.
package com.intellij.util.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class JBUI {
    private JBUI() {
    }

    public static int scale(int value) {
        // Returns the value unchanged, while the platform multiplies it by the IDE's UI scale, so
        // sizes here match the platform only at 100%.
        return value;
    }

    public static JBInsets insets(int top, int left, int bottom, int right) {
        // Not scaled, unlike the platform, which scales each side.
        return new JBInsets(top, left, bottom, right);
    }

    public static JBInsets insetsTop(int top) {
        return new JBInsets(top, 0, 0, 0);
    }

    public static JBInsets insetsBottom(int bottom) {
        return new JBInsets(0, 0, bottom, 0);
    }

    public static JBInsets emptyInsets() {
        return JBInsets.emptyInsets();
    }

    public static final class Borders {
        private Borders() {
        }

        public static Border empty() {
            return BorderFactory.createEmptyBorder();
        }

        public static Border empty(int offset) {
            return BorderFactory.createEmptyBorder(offset, offset, offset, offset);
        }

        public static Border empty(int top, int left, int bottom, int right) {
            return BorderFactory.createEmptyBorder(top, left, bottom, right);
        }

        public static Border customLine(Color color) {
            return BorderFactory.createLineBorder(color);
        }

        public static Border customLine(Color color, int top, int left, int bottom, int right) {
            return BorderFactory.createMatteBorder(top, left, bottom, right, color);
        }
    }

    public static final class Panels {
        private Panels() {
        }

        public static BorderLayoutPanel simplePanel() {
            return new BorderLayoutPanel();
        }
    }

    /** A panel with a BorderLayout whose add methods return the panel. */
    public static class BorderLayoutPanel extends JPanel {
        public BorderLayoutPanel() {
            super(new BorderLayout());
        }

        public BorderLayoutPanel addToTop(Component component) {
            add(component, BorderLayout.NORTH);
            return this;
        }

        public BorderLayoutPanel addToLeft(Component component) {
            add(component, BorderLayout.WEST);
            return this;
        }
    }
}
