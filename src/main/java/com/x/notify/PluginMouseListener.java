package com.x.notify;

import com.app.core.plugin.AppContext;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

/**
 * 不在 IDE 中时代替可展开项：鼠标停在哪一项上，列表的提示就显示它的完整名称。
 */
public class PluginMouseListener extends MouseMotionAdapter {

    private final JList<AppContext> list;
    private final PluginListModel model;

    public PluginMouseListener(PluginChooserPanel panel, JList<AppContext> list, PluginListModel model) {
        this.list = list;
        this.model = model;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int index = list.locationToIndex(e.getPoint());
        list.setToolTipText(index < 0 ? null : model.getElementAt(index).getProductName());
    }
}
