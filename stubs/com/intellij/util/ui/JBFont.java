// Stand-in for the IDE platform's JBFont (host program, not rebuilt): the label font of the look and feel, and a large heading.
package com.intellij.util.ui;

import java.awt.Font;

import javax.swing.UIManager;

public class JBFont extends Font {
    private JBFont(Font font) {
        super(font);
    }

    public static JBFont regular() {
        Font font = UIManager.getFont("Label.font");
        return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
    }

    public static JBFont h1() {
        return new JBFont(regular().deriveFont(Font.BOLD, regular().getSize2D() + 9f));
    }
}
