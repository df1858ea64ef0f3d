package com.x.notify;

import com.app.core.plugin.AppContext;
import com.app.core.plugin.PluginSettings;
import com.intellij.util.ui.JBUI;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * 插件列表的单元格渲染器：显示插件名，许可未生效的插件以 {@link PluginChooserPanel#SELECTED_COLOR} 标出。
 */
public class PluginCellRenderer implements ListCellRenderer<AppContext> {

    private final PluginState state;
    private final long key;
    private final DefaultListCellRenderer delegate = new DefaultListCellRenderer();

    public PluginCellRenderer(PluginState state, long key) {
        this.state = state;
        this.key = key;
    }

    public Component renderCell(JList<?> list, AppContext plugin, int index, long key, boolean selected,
                                boolean focused) {
        Component cell = delegate.getListCellRendererComponent(list, plugin.getProductName(), index, selected, focused);
        delegate.setBorder(JBUI.Borders.empty(6, 10, 6, 10));
        PluginSettings settings = state.getSettings(plugin);
        if (!selected && settings != null && !settings.isActive()) {
            cell.setForeground(PluginChooserPanel.SELECTED_COLOR);
        }
        return cell;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends AppContext> list, AppContext value, int index,
                                                  boolean selected, boolean focused) {
        return renderCell(list, value, index, key, selected, focused);
    }
}
