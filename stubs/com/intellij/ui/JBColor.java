// Stand-in for the IDE platform's JBColor (host program, not rebuilt): a colour with a light and a dark variant; this one shows the light one.
package com.intellij.ui;

import java.awt.Color;

import javax.swing.UIManager;

public class JBColor extends Color {
    public static final JBColor gray = new JBColor(Color.gray, Color.gray);
    public static final JBColor PINK = new JBColor(Color.pink, Color.pink);

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), true);
    }

    public static Color namedColor(String name, Color defaultColor) {
        Color color = UIManager.getColor(name);
        return color != null ? color : defaultColor;
    }

    public static Color background() {
        Color color = UIManager.getColor("Panel.background");
        return color != null ? color : Color.white;
    }

    public static Color border() {
        Color color = UIManager.getColor("Separator.foreground");
        return color != null ? color : Color.lightGray;
    }
}
