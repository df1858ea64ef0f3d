// Stand-in for the IDE platform's JBCheckBox (host program, not rebuilt): the Swing JCheckBox; a text icon is drawn between the box and the text.
package com.intellij.ui.components;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class JBCheckBox extends JCheckBox {
    public JBCheckBox(String text) {
        super(text);
    }

    public void setTextIcon(Icon textIcon) {
        Icon box = UIManager.getIcon("CheckBox.icon");
        setIcon(new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                box.paintIcon(c, g, x, y + (getIconHeight() - box.getIconHeight()) / 2);
                textIcon.paintIcon(c, g, x + box.getIconWidth() + 4, y + (getIconHeight() - textIcon.getIconHeight()) / 2);
            }

            @Override
            public int getIconWidth() {
                return box.getIconWidth() + 4 + textIcon.getIconWidth();
            }

            @Override
            public int getIconHeight() {
                return Math.max(box.getIconHeight(), textIcon.getIconHeight());
            }
        });
    }
}
