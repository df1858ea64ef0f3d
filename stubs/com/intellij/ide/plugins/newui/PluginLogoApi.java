// Stand-in for the IDE platform's PluginLogoApi (host program, not rebuilt): a plug-in's logo; the stand-in has no logo files and draws the name's first letter.
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public final class PluginLogoApi {
    private PluginLogoApi() {
    }

    public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, @Nullable Component owner) {
        String name = descriptor.getName();
        String letter = name == null || name.isEmpty() ? "" : name.substring(0, 1).toUpperCase();
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.setColor(Color.gray);
                g2.fillRect(x, y, width, height);
                g2.setColor(Color.white);
                g2.drawString(letter, x + width / 4, y + height - height / 4);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return width;
            }

            @Override
            public int getIconHeight() {
                return height;
            }
        };
    }
}
