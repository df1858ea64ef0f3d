// Stand-in for the IDE platform's UIUtil (host program, not rebuilt): look-and-feel queries over Swing's UIManager.
package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

public final class UIUtil {
    private UIUtil() {
    }

    public static boolean isUnderDarcula() {
        return UIManager.getLookAndFeel().getName().contains("Darcula");
    }

    public static Color getListBackground() {
        Color color = UIManager.getColor("List.background");
        return color != null ? color : Color.white;
    }
}
