// Stand-in for the IDE platform's JBList (host program, not rebuilt): the Swing JList; expandable items show a clipped item's full text as its tooltip.
package com.intellij.ui.components;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ToolTipManager;

public class JBList<E> extends JList<E> {
    private boolean expandableItems;

    public JBList(ListModel<E> model) {
        super(model);
    }

    public void setExpandableItemsEnabled(boolean enabled) {
        expandableItems = enabled;
        if (enabled) {
            ToolTipManager.sharedInstance().registerComponent(this);
        }
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        int index = expandableItems ? locationToIndex(event.getPoint()) : -1;
        if (index < 0) {
            return super.getToolTipText(event);
        }
        Component cell = getCellRenderer().getListCellRendererComponent(this, getModel().getElementAt(index), index,
                false, false);
        Rectangle bounds = getCellBounds(index, index);
        if (cell instanceof JLabel && cell.getPreferredSize().width > bounds.width) {
            return ((JLabel) cell).getText();
        }
        return super.getToolTipText(event);
    }
}
